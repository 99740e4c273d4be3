/*
 * Wraps Firebase Remote Config to read whether an onboarding paywall should show, and opens the
 * premium subscription screen for users who are not premium. fetch must run before
 * showOnBoardingPaywall means anything, because the flag stays false until the asynchronous fetch
 * succeeds. goToPrem sends an analytics event, saves the after-close callback in
 * PremActivityAfterClose, and then starts the activity that getTypePrem picks.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import translate.translator.all.language.app.App
import translate.translator.all.language.app.ui.activities.premium.PremSubHorizActivity
import translate.translator.all.language.app.utils.PREMS.PREM_MAIN
import translate.translator.all.language.app.utils.PREMS.PREM_MAIN_V2
import translate.translator.all.language.app.utils.PREMS.PREM_PURCH_LIST
import translate.translator.all.language.app.utils.PREMS.PREM_SUB_HORIZ
import translate.translator.all.language.app.utils.PREMS.PREM_SUB_VERT
import translate.translator.all.language.app.utils.firebase.FirebaseEventSender

const val RC_SHOW_ONBOARD_PAYWALL = "show_onboarding_paywall"

class CustomRemoteConfig {
    private var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    var showOnBoardingPaywall = false


    fun fetch() {
        // Within an hour of a successful fetch, Remote Config may serve cached values instead of
        // contacting the server.
        val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(mapOf("prem" to PREM_PURCH_LIST.variant))
        // This completes asynchronously, so the flag may still be false just after fetch returns;
        // on failure it keeps its earlier value.
        remoteConfig.fetchAndActivate().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                showOnBoardingPaywall = remoteConfig.getBoolean(RC_SHOW_ONBOARD_PAYWALL)
            }
        }
    }

    // Every variant currently opens the horizontal subscription screen
    private fun getTypePrem(): Pair<String, Class<PremSubHorizActivity>> {
        // prem is fixed to this variant, so the PREM_SUB_HORIZ branch is the one taken.
        val prem = PREM_SUB_HORIZ.variant
        return if (prem == PREM_MAIN.variant) {
            Pair("horizont_cont_tap", PremSubHorizActivity::class.java)
        } else if (prem == PREM_MAIN_V2.variant) {
            Pair("horizont_cont_tap", PremSubHorizActivity::class.java)
        } else if (prem == PREM_SUB_VERT.variant) {
            Pair("horizont_cont_tap", PremSubHorizActivity::class.java)
        } else if (prem == PREM_SUB_HORIZ.variant) {
            Pair("horizont_cont_tap", PremSubHorizActivity::class.java)
        } else
            Pair("horizont_cont_tap", PremSubHorizActivity::class.java)

    }

    fun goToPrem(activity: Activity, actionAfterClose: (() -> Unit)? = null) {
        // Premium users get no event, no saved callback and no screen.
        if (App.isPremium()) {
            return
        }
        // getTypePrem is called twice: once here for the event name and once below for the
        // activity class.
        FirebaseEventSender(activity).sendEvent(getTypePrem().first)
        // This is saved in a shared holder so the premium screen can run it after it closes;
        // passing null overwrites any earlier callback.
        PremActivityAfterClose.actionAfterClose = actionAfterClose
        activity.startActivity(Intent(activity, getTypePrem().second))
    }
}
