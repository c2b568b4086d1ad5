package com.ralleno.skeleton.presentation.activity

import com.ralleno.coredata.data.models.AppUpdateInfo
import com.ralleno.coredata.data.models.ConsentInfo
import com.ralleno.coredata.data.models.NpsItem
import com.ralleno.uc3m.feed_component.model.Feed

/** What the home screen asks MainActivity to show over it, the first that applies. */
sealed class HomeBanner {
    data object None : HomeBanner()
    data class AppUpdate(val appInfo: AppUpdateInfo) : HomeBanner()
    data class Consent(val consentInfo: ConsentInfo) : HomeBanner()
    data class Nps(val nps: NpsItem) : HomeBanner()
    data class Splash(val feed: Feed) : HomeBanner()
}
