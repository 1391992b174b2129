// Stand-in for the Unity Ads SDK's MeasurementsService: no measurement API is present.
package com.unity3d.services.ads.measurements

import android.content.Context
import com.unity3d.services.core.domain.ISDKDispatchers

class MeasurementsService(val context: Context, val dispatchers: ISDKDispatchers)
