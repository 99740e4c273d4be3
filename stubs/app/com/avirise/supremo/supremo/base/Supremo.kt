// Stand-in for the Supremo ads SDK (com.avirise, not served): no ad network here, so every
// full-screen ad counts as shown and closed at once (callbacks report success), init reports
// InitState.DONE, banners show a plain "Ad" placeholder, natives are never available.
package com.avirise.supremo.supremo.base

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.avirise.supremo.supremo.model.AdUnitType
import com.avirise.supremo.supremo.model.CatchStrategy
import com.avirise.supremo.supremo.model.InitState
import com.avirise.supremo.supremo.units.inter.InterstitialAdUnit
import com.avirise.supremo.supremo.utils.LoggerConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Supremo : InterstitialAdUnit {

    private const val TAG = "Supremo"
    private const val PLACEHOLDER_TAG = "supremo_ad_placeholder"

    /** One registered placement. */
    data class AdUnit(
        val type: AdUnitType,
        val key: String,
        val adUnitId: String,
        val catchStrategy: CatchStrategy?,
    )

    private val initState = MutableLiveData<InitState>()

    /** Gets the SDK's init outcome once SupremoBuilder.build() ran. */
    val globalInitListener: LiveData<InitState>
        get() = initState

    @Volatile
    private var appIdValue: String? = null

    @Volatile
    private var premium = false

    @Volatile
    private var logger = LoggerConfig()

    @Volatile
    private var openAdsToSkip = 0

    private val units = ConcurrentHashMap<String, AdUnit>()
    private val excludedOpenAdsClasses = CopyOnWriteArrayList<Class<*>>()
    private val shown = CopyOnWriteArrayList<String>()

    val appId: String?
        get() = appIdValue

    /** Premium users get no ads. */
    val isPrem: Boolean
        get() = premium

    /** The placements SupremoBuilder registered, by key. */
    val adUnits: Map<String, AdUnit>
        get() = HashMap(units)

    /** Keys of the full-screen ads counted as shown, oldest first. */
    val shownAds: List<String>
        get() = shown.toList()

    /** How many of the next app-open ads are to be skipped. */
    val skippedOpenAds: Int
        get() = openAdsToSkip

    fun setAppId(appId: String) {
        appIdValue = appId
        log("app id $appId")
    }

    fun setPrem(isPrem: Boolean) {
        premium = isPrem
        log("premium $isPrem")
    }

    fun skipNextShowOpenAds(count: Int) {
        openAdsToSkip = count
    }

    /** Natives never load here. */
    fun isNativeAvailable(adUnitId: String): Boolean = false

    override fun showInter(
        activity: Activity,
        adUnitId: String,
        loadingTimeMillis: Long,
        callback: (Boolean) -> Unit,
    ) {
        showFullScreen(adUnitId)
        callback(true)
    }

    fun showInterWhenLoading(activity: Activity, adUnitId: String, callback: (Boolean) -> Unit) {
        showFullScreen(adUnitId)
        callback(true)
    }

    fun showRewardInter(activity: Activity, adUnitId: String, callback: (Boolean) -> Unit) {
        showFullScreen(adUnitId)
        callback(true)
    }

    /** The rewarded ad is shown, so the interstitial is not: callback(rewardShown, interShown). */
    fun showRewardInterOrInter(
        activity: Activity,
        rewardedUnitId: String,
        interId: String,
        callback: (Boolean, Boolean) -> Unit,
    ) {
        showFullScreen(rewardedUnitId)
        callback(true, false)
    }

    /** Adds a plain "Ad" placeholder to [container] (nothing for premium users). */
    fun showBanner(
        activity: Activity,
        container: FrameLayout,
        adUnitId: String,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        if (premium) {
            callback?.invoke(false)
            return
        }
        container.findViewWithTag<TextView>(PLACEHOLDER_TAG)?.let { container.removeView(it) }
        container.addView(
            placeholder(activity),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        log("banner $adUnitId")
        callback?.invoke(true)
    }

    internal fun start(
        units: List<AdUnit>,
        logger: LoggerConfig,
        excludedOpenAdsClasses: List<Class<*>>,
    ) {
        this.logger = logger
        units.forEach { this.units[it.key] = it }
        this.excludedOpenAdsClasses.addAll(excludedOpenAdsClasses)
        log("init with ${units.size} units")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initState.value = InitState.DONE
        } else {
            initState.postValue(InitState.DONE)
        }
    }

    internal fun placeholder(context: Context): TextView =
        TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            tag = PLACEHOLDER_TAG
        }

    private fun showFullScreen(adUnitId: String) {
        if (premium) return
        shown.add(adUnitId)
        log("shown and closed $adUnitId")
    }

    private fun log(message: String) {
        if (logger.enabled) Log.d(TAG, message)
    }
}
