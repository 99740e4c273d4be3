/*
 * Holds app-wide constant strings and numbers, plus mutable paywall flags and counters that many
 * screens share.
 */
package translate.translator.all.language.app.utils

object Constants {
    const val EMPTY_STRING = ""
    const val TWENTY = 20
    const val FIFTEEN = 15
    const val FIVE = 5
    const val COUNT_TRANSLATION = "count_translation"
    const val CLOSE_PREM = "CLOSE_PREM"
    const val SHOW_PREM = "SHOW_PREM"

    /**
     * These live in a singleton object, so they are process-wide and return to false only when the
     * process restarts.
     */
    var PAYWALL_AFTER_SPLASH_OPEN = false
    var PAYWALL_HISTORY_SCREEN_OPEN = false
    var PAYWALL_PHRASE_SCREEN_OPEN = false
    var PAYWALL_MAIN_SCREEN_OPEN = false
    var PAYWALL_CHAT_SCREEN_OPEN = false
    var PAYWALL_CAMERA_SCREEN_OPEN = false
    var PAYWALL_BURGER_OPEN = false
    var PAYWALL_TRANSLATION_SCREEN_OPEN = false
    var PAYWALL_EVERY7_COUNT_APP_LAUNCH = false
    var PAYWALL_FROM_DIALOG_SALE = false

    /**
     * These are shared mutable counters that start at zero on every process start.
     */
    var PHOTO_TRANSLATE_COUNTER = 0
    var TRANSLATE_COUNTER = 0

    const val COUNT_PHOTO_TRANSLATION = "count_photo_translation"


    const val SHARE_INTENT_TYPE_TEXT_PLAIN = "text/plain"

    const val SHARE_INTENT_CHOOSER_TITLE = "Choose one"
}
