/*
 * Registers the app's ad units with the Supremo ad library through one SupremoBuilder chain.
 * Constructing the class configures nothing; initUnits does all the work. The object returned by
 * build is not kept, so only whatever build sets up inside the library persists.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import com.avirise.supremo.supremo.base.SupremoBuilder
import com.avirise.supremo.supremo.model.AdUnitType
import com.avirise.supremo.supremo.model.CatchStrategy
import com.avirise.supremo.supremo.utils.LoggerConfig
import translate.translator.all.language.app.ui.activities.LoadingActivity

/**
 * Holds the context only to hand it to SupremoBuilder.
 */
class SupremoInit(val context: Context) {
    /**
     * Declares fourteen units: six interstitial, two reward-interstitial, one banner, four native
     * and one open, each given as a type, a name and an id.
     */
    fun initUnits() {
        // Ids may repeat across names: AD_UNIT_ID_2 backs four interstitials, and AD_UNIT_ID_4
        // backs both reward units. Only the splash interstitial passes an explicit CatchStrategy,
        // NONE; the rest use the overload without it. Logging is enabled, and LoadingActivity is
        // the single class given to excludeOpenAdsClass.
        SupremoBuilder(context)
            .setAdUnit(
                AdUnitType.INTERSTITIAL,
                "Translator5_SplashInter_1681994018999",
                CatchStrategy.NONE,
                "AD_UNIT_ID_1"
            )
            .setAdUnit(
                AdUnitType.INTERSTITIAL,
                "Translator5_InterSettings_1699534747251",
                "AD_UNIT_ID_2"
            )
            .setAdUnit(
                AdUnitType.INTERSTITIAL,
                "Translator5_InterPrescreennew_1699527444137",
                "AD_UNIT_ID_3"
            )
            .setAdUnit(
                AdUnitType.INTERSTITIAL,
                "Translator5_InterTranslation_1699534832819",
                "AD_UNIT_ID_2"
            )
            .setAdUnit(
                AdUnitType.INTERSTITIAL,
                "Translator5_InterPhraseBook_1699535050086",
                "AD_UNIT_ID_2"
            )
            .setAdUnit(
                AdUnitType.INTERSTITIAL,
                "Translator5_InterAfterReward_1691055174133",
                "AD_UNIT_ID_2"
            )
            .setAdUnit(
                AdUnitType.REWARD_INTER,
                "Translator5_RewardMainconversation_1681998815036",
                "AD_UNIT_ID_4"
            )
            .setAdUnit(
                AdUnitType.REWARD_INTER,
                "Translator5_RewardMaincameratranslation_1681998836743",
                "AD_UNIT_ID_4"
            )
            .setAdUnit(
                AdUnitType.BANNER,
                "Translator5_banner_1681993980947",
                "AD_UNIT_ID_5"
            )
            .setAdUnit(
                AdUnitType.NATIVE,
                "Translator5_nativeonboarding_1685366432068",
                "AD_UNIT_ID_6"
            )
            .setAdUnit(
                AdUnitType.NATIVE,
                "Translator5_nativeonb2_1709886167760",
                "AD_UNIT_ID_7"
            )
            .setAdUnit(
                AdUnitType.NATIVE,
                "Translator5_nativeonb3_1709886200863",
                "AD_UNIT_ID_8"
            )
            .setAdUnit(
                AdUnitType.NATIVE,
                "Translator5_native_1681993997477",
                "AD_UNIT_ID_9"
            )
            .setAdUnit(
                AdUnitType.OPEN,
                "Translator5_openads_1681994081444",
                "AD_UNIT_ID_10"
            )
            .setLoggerConfig(LoggerConfig(enabled = true))
            .excludeOpenAdsClass(LoadingActivity::class.java)
            .build()
    }
}
