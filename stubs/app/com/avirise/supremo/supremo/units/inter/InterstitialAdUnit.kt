// Stand-in for the Supremo ads SDK (com.avirise, not served): the interstitial side of Supremo.
package com.avirise.supremo.supremo.units.inter

import android.app.Activity

interface InterstitialAdUnit {

    /**
     * Shows the interstitial registered under [adUnitId]; [loadingTimeMillis] is how long the caller
     * allows for loading. [callback] gets true once the ad was shown and closed.
     */
    fun showInter(
        activity: Activity,
        adUnitId: String,
        loadingTimeMillis: Long = 0,
        callback: (Boolean) -> Unit,
    )
}
