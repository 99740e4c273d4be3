/*
 * Holds the analytics event names used across the app, plus a shortcut that sends one through the
 * application's shared FirebaseEventSender. Callers pass an EventName constant either to
 * Event.sendEvent or to a FirebaseEventSender they create. The string value, not the constant's
 * name, is what reaches Firebase Analytics. The constants are grouped by screen, and several
 * groups share prefixes or even whole values, so check existing values before adding one.
 */
package translate.translator.all.language.app.utils.firebase

import translate.translator.all.language.app.App

object Event {
    /**
     * Delegates to App.instance.firebaseEventSender, so it depends on the application instance
     * being set. The event is logged on a background coroutine and this call returns without
     * waiting.
     */
    fun sendEvent(eventTag: String) {
        App.instance.firebaseEventSender.sendEvent(eventTag)
    }

    /**
     * Every member is a const val, so callers compile the string in directly. Renaming a constant
     * leaves reports unchanged, while editing a value starts a new event name in analytics.
     */
    object EventName {

        /**
         * Firebase Analytics event names are case-sensitive, so these mixed-case values are
         * distinct from any lower-case form of the same words.
         */
        const val Paywall_popap_open = "Paywall_popap_open"
        const val Paywall_popap_close = "Paywall_popap_close"
        const val Paywall_popap_buy_button = "Paywall_popap_buy_button"
        const val Paywall_popap_buy_close = "Paywall_popap_buy_close"
        const val Paywall_popap_buy_approved = "Paywall_popap_buy_approved"


        //Rateus events
        const val RATEUS_CANCEL = "rateus_cancel"
        /**
         * Ends in an underscore and is sent exactly as given. Appending submit, close or back to
         * it yields the same text as RATEUS_SUBMIT, RATEUS_CLOSE or RATEUS_BACK.
         */
        const val RATEUS = "rateus_"
        const val RATEUS_SUBMIT = "rateus_submit"

        //scanner events
        const val CAMERA_OPENED = "camera_opened"

        //star events
        const val STAR = "star"
        /**
         * These four values share the translate1_ prefix although they sit under the star comment.
         * The prefix, not the comment, is what groups them in reports.
         */
        const val TRANSLATE1_HISTORY = "translate1_history"
        const val TRANSLATE1_IMAGE = "translate1_image"
        const val TRANSLATE1_SCANNER = "translate1_scanner"
        const val TRANSLATE1_FONT = "translate1_font"

        //translate events
        const val TRANSL_HISTORY1_FIRST_HISTORY = "transl_history1_first_history"
        const val TRANSL_HISTORY1_DELETE = "transl_history1_delete"
        const val TRANSL_HISTORY1_BACK = "transl_history1_back"

        //translate2 events
        const val TRANSL_HISTORY_BACK_ICON = "transl_history_back_icon"
        /**
         * This transl_history_ group and the transl_history1_ group above differ only by the
         * digit, so they report as separate event families.
         */
        const val TRANSL_HISTORY_LAST_LANG = "transl_history_last_lang"
        const val TRANSL_HISTORY_PREMIUM = "transl_history_premium"
        const val TRANSL_HISTORY_SEARCH_LANG = "transl_history_search_lang"
        const val TRANSL_HISTORY_BACK = "transl_history_back"
        const val TRANSL_HISTORY_ALL_LANGUAGE_ONE = "transl_history_all_language_one"

        //phrase book
        const val PHRASE_BOOK_BACK_ICON = "phrase_book_back_icon"
        /**
         * From PHRASE_BOOK_CALENDAR to PHRASE_BOOK_CONVERSATION, each value names one category,
         * and that word is all that tells them apart in reports.
         */
        const val PHRASE_BOOK_LEFT_LANG = "phrase_book_left_lang"
        const val PHRASE_BOOK_RIGHT_LENG = "phrase_book_right_leng"
        const val PHRASE_BOOK_REVERB = "phrase_book_reverb"
        const val PHRASE_BOOK_PREM = "phrase_book_prem"
        const val PHRASE_BOOK_CALENDAR = "phrase_book_calendar"
        const val PHRASE_BOOK_COLOR = "phrase_book_color"
        const val PHRASE_BOOK_HOTEL = "phrase_book_hotel"
        const val PHRASE_BOOK_CAR = "phrase_book_car"
        const val PHRASE_BOOK_NUMBERS = "phrase_book_numbers"
        const val PHRASE_BOOK_TRANSPORTATION = "phrase_book_transportation"
        const val PHRASE_BOOK_PAYMENT = "phrase_book_payment"
        const val PHRASE_BOOK_SERVICES = "phrase_book_services"
        const val PHRASE_BOOK_RESTAURANT = "phrase_book_restaurant"
        const val PHRASE_BOOK_SINGS = "phrase_book_sings"
        const val PHRASE_BOOK_SICKNESS = "phrase_book_sickness"
        const val PHRASE_BOOK_STORE = "phrase_book_store"
        const val PHRASE_BOOK_CONVERSATION = "phrase_book_conversation"
        const val PHRASE_BOOK_BACK = "phrase_book_back"

        //phrases
        const val PHRASES_BACK_ICON = "phrases_back_icon"
        const val PHRASES_BACK = "phrases_back"
        const val PHRASES_PREM = "phrases_prem"
        /**
         * Each listen value carries a fixed ordinal from first to fifth, so a sixth item needs a
         * constant of its own.
         */
        const val PHRASES_LISTEN_FIRST = "phrases_listen_first"
        const val PHRASES_LISTEN_SECOND = "phrases_listen_second"
        const val PHRASES_LISTEN_THIRD = "phrases_listen_third"
        const val PHRASES_LISTEN_FOURTH = "phrases_listen_fourth"
        const val PHRASES_LISTEN_FIFTH = "phrases_listen_fifth"

        //conversations
        const val CONVERSATION_BACK_ICON = "conversation_back_icon"
        const val CONVERSATION_BACK = "conversation_back"
        const val CONVERSATION_FIRST_LANG = "conversation_first_lang"
        const val CONVERSATION_SECOND_LANG = "conversation_second_lang"
        const val CONVERSATION_PREM = "conversation_prem"
        const val CONVERSATION_LISTEN_FIRST = "conversation_listen_first"
        const val CONVERSATION_LISTEN_SECOND = "conversation_listen_second"
        const val CONVERSATION_LISTEN_THIRD = "conversation_listen_third"
        const val CONVERSATION_LISTEN_FOURTH = "conversation_listen_fourth"
        const val CONVERSATION_LANG_USER1 = "conversation_lang_user1"
        const val CONVERSATION_LENG_USER2 = "conversation_leng_user2"
        const val CONVERSATION_RECORD = "conversation_record"
        const val CONVERSATION_REVERB = "conversation_reverb"

        //synonims
        const val MAIN_SYNONIMS_OPENED = "main_synonims_opened"
        const val SYNONIM_OPENED = "synonim_opened"


        //improved banner statistics events
        const val IMPROVED_BANNER_TAP = "banner_ads_tap"
        const val IMPROVED_BANNER_PREMIUM_OPENED = "prem_banner_opened"


        const val RATEUS_CLOSE = "rateus_close"
        const val RATEUS_BACK = "rateus_back"

        /**
         * TRANSLATE_FIRST_LANGUAGE, TRANSLATE_BACK and TRANSLATE_PREM have the same values as the
         * OBJECT_TRANSLATE_ constants with the same suffix, so both groups report under one name.
         */
        const val TRANSLATE_FIRST_LANGUAGE = "translate_first_language"
        const val TRANSLATE_SECONT_LANGUAGE = "translate_secont_language"
        const val TRANSLATE_REVERB = "translate_reverb"
        const val TRANSLATE_BACK = "translate_back"
        const val TRANSLATE_BACK_ICON = "translate_back_icon"
        const val TRANSLATE_CAMERA = "translate_camera"
        const val TRANSLATE_PREM = "translate_prem"
        const val TRANSLATE_DELETE = "translate_delete"
        const val TRANSLATE_SEND = "translate_send"
        const val TRANSLATE_COPY = "translate_copy"
        const val TRANSLATE_SHARE = "translate_share"
        const val TRANSLATE_FIELD = "translate_field"
        const val TRANSLATE_FIELD_VOICE = "translate_field_voice"
        const val TRANSLATE_SECOND_FIELD_VOICE = "translate_second_field_voice"
        const val TRANSLATE_VOICE_RECORDER = "translate_voice_recorder"

        //update events
        const val UPDATE_BACK = "update_back"
        /**
         * FirebaseEventSender attaches only a time parameter, so each update outcome needs its own
         * event name rather than one event with a detail field.
         */
        const val UPDATE_CLOSE = "update_close"
        const val UPDATE_SKIP = "update_skip"
        const val UPDATE_LATER = "update_later"
        const val UPDATE_UPDATE = "update_update"


        //object tra resalt
        const val OBJECT_TR_VOICE = "object_tr_voice"
        const val OBJECT_TR_COPY = "object_tr_copy"
        const val OBJECT_TR_SHARE = "object_tr_share"

        /**
         * Ends in an underscore like RATEUS and is sent unchanged by both senders, so any detail
         * must be appended by the caller. At 18 characters, it leaves room for 22 more under the
         * Firebase limit.
         */
        const val RECOGNITION_ERROR = "recognition_error_"

        //main events
        const val MAIN_CONVERSATION = "main_conversation"
        const val MAIN_BACK_TAP = "main_back_tap"
        const val MAIN_PHRASE_BOOK = "main_phrase_book"
        const val MAIN_CAMERA_TRANSLATION = "main_camera_translation"
        const val MAIN_SETTINGS = "main_settings"
        const val MAIN_TRANSLATE_HISTORY = "main_translate_history"
        const val MAIN_PREMIUM = "main_premium"
        const val MAIN_TRANSLATE = "main_translate"
        const val MAIN_SYNONYMS_TAP = "main_synonyms_tap"

        const val MAIN_OPENED = "main_opened"
        const val PRESCREEN_OPENED = "prescreen_opened"
        const val RATE_US_OPENED = "new_rate_us_opened"
        const val RATE_US_LIKE = "new_rate_us_like"
        const val RATE_US_DISLIKE = "new_rate_us_dislike"
        const val RATE_US_CLOSED = "new_rate_us_closed"

        //object translate
        const val OBJECT_TRANSLATE_BACK = "translate_back"
        /**
         * In this group only BACK, FIRST_LANGUAGE and PREM repeat a TRANSLATE_ value.
         * SECOND_LANGUAGE, REFRESH and BACK_ICOON report separately, for example
         * translate_second_language versus translate_secont_language.
         */
        const val OBJECT_TRANSLATE_FIRST_LANGUAGE = "translate_first_language"
        const val OBJECT_TRANSLATE_SECOND_LANGUAGE = "translate_second_language"
        const val OBJECT_TRANSLATE_REFRESH = "translate_refresh"
        const val OBJECT_TRANSLATE_PREM = "translate_prem"
        const val OBJECT_TRANSLATE_BACK_ICOON = "translate_back_icoon"

        //premium events
        const val PREMIUM_BACK = "premium_back"
        const val PREMIUM_CLOSE = "premium_close"
        const val PREMIUM_BUY_NOW = "premium_buy_now"

        //settings events
        const val SETTINGS_BACK_ICON = "settings_back_icon"
        const val SETTINGS_BACK = "settings_back"
        const val SETTINGS_RATEUS = "settings_rateus"
        const val SETTINGS_PRIVACY = "settings_privacy"
        const val SETTINGS_SHAREAPP = "settings_shareapp"
        const val SETTINGS_MOREAPP = "settings_moreapp"
        const val SETTINGS_DARK_MODE = "settings_dark_mode"
        const val SETTINGS_LANGUAGE = "settings_language"
        const val SETTINGS_GET_OFFER_NOW = "settings_get_offer_now"
        const val SETTINGS_CONTACT_US = "settings_contact_us"
        const val SETTINGS_RESTORE = "settings_restore"

        //contactUs events
        const val CONTACT_US_BACK_ICON = "contact_us_back_icon"
        const val CONTACT_US_BACK = "contact_us_back"
        const val CONTACT_US_PREM = "contact_us_prem"
        const val CONTACT_US_SEND = "contact_us_send"
        const val CONTACT_US_FIELD_EMAIL = "contact_us_field_email"
        const val CONTACT_US_FIELD_DESCR = "contact_us_field_descr"

        //widget events
        const val WIDGET_FULL_SCREEN = "widget_full_screen"
        const val WIDGET_REFRESH = "widget_refresh"
        const val WIDGET_LISTEN = "widget_listen"
        const val WIDGET_COPY = "widget_copy"
        const val WIDGET_SHARE = "widget_share"
        const val WIDGET_CLOSE = "widget_close"
        const val WIDGET_FIRST_LANG = "widget_first_lang"
        const val WIDGET_SECOND_LAND = "widget_second_land"
        const val WIDGET_TRANSLATE = "widget_translate"
        const val WIDGET_VOICE_CHOOSE = "widget_voice_choose"
        const val WIDGET_BACK = "widget_back"
        /**
         * New values must fit Firebase Analytics naming: at most 40 characters of letters, digits
         * and underscores, starting with a letter. The longest value here,
         * transl_history_all_language_one, has 31.
         */
        const val WIDGET_HIDE = "widget_hide"
    }

}
