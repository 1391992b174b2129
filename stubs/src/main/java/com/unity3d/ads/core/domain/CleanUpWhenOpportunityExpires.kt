// Stand-in for the Unity Ads SDK's CleanUpWhenOpportunityExpires use case: runs on the dispatcher it was given.
package com.unity3d.ads.core.domain

import kotlinx.coroutines.CoroutineDispatcher

class CleanUpWhenOpportunityExpires(val dispatcher: CoroutineDispatcher)
