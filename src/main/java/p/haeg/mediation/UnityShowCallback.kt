/*
 * Gives Unity show callbacks a default onShowComplete that, for a non-null placement ID and when
 * ShowModule is present, reports the show to ShowModule as COMPLETED.
 */
package p.haeg.mediation

import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowModule

interface UnityShowCallback {
    fun onShowComplete(placementId: String?) {
        placementId?.let {
            if (ClassChecker.isClassAvailable("com.unity3d.services.ads.operation.show.ShowModule")) {
                ShowModule.getInstance().onUnityAdsShowComplete(
                    it,
                    UnityAds.UnityAdsShowCompletionState.COMPLETED
                )
            }
        }
    }
}
