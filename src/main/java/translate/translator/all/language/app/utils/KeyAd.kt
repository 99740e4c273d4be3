/*
 * Holds a fixed set of named string constants that other code reads through KeyAd. Because they
 * are const val, each use is inlined at compile time.
 */
package translate.translator.all.language.app.utils

/**
 * Changing a value here means recompiling every caller, because the strings are copied into them
 * at compile time.
 */
object KeyAd {
    const val APP_ID = "YOUR_APP_ID"
    const val OPEN = "YOUR_OPEN_AD_ID"
    const val NATIVE = "YOUR_NATIVE_AD_ID"
    const val BANNER = "YOUR_BANNER_AD_ID"
    const val INTER_TRANSLATION = "YOUR_INTER_TRANSLATION_AD_ID"
    const val INTER_PRESCREEN = "YOUR_INTER_PRESCREEN_AD_ID"
    const val INTER_SPLASH = "YOUR_INTER_SPLASH_AD_ID"
    const val INTER_SETTINGS = "YOUR_INTER_SETTINGS_AD_ID"
    const val INTER_PHRASE_BOOK = "YOUR_INTER_PHRASE_BOOK_AD_ID"
    const val NATIVE_ONBOARDING = "YOUR_NATIVE_ONBOARDING_AD_ID"
    const val NATIVE_ONBOARDING_1 = "YOUR_NATIVE_ONBOARDING_1_AD_ID"
    const val NATIVE_ONBOARDING_2 = "YOUR_NATIVE_ONBOARDING_2_AD_ID"
    const val INTER_AFTER_REWARD = "YOUR_INTER_AFTER_REWARD_AD_ID"
    const val REWARD_INTER_MAIN_CAMERA_TRANS = "YOUR_REWARD_INTER_MAIN_CAMERA_TRANS_AD_ID"
    const val REWARD_INTER_MAIN_CONV = "YOUR_REWARD_INTER_MAIN_CONV_AD_ID"
}
