/*
 * Stores app settings in one private SharedPreferences file through typed getters and setters, one
 * key each, and every write goes through apply(). A missing key falls back to a default set by
 * each method. The language-pair getters take their defaults from the device's locale list. A
 * counter key decides when a sale dialog is due. Kotlin properties at the end expose the main
 * accessors under renamed JVM names.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.LocaleList
import java.util.Locale

/**
 * This flag reads as true by default, so a fresh install reports true until setFirstLaunch stores
 * false.
 */
const val IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH"

class AppPreferences(context: Context) {

   /**
    * Every accessor reads and writes this one preferences file, opened by name in private mode.
    */
   private var mPrefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        const val PREFERENCES_NAME = "translator_5_preferences"
        const val KEY_HISTORY = "KEY_HISTORY"
        const val DEFAULT_EMPTY_HISTORY = "[]"
        private const val KEY_INSTRUCTION_IS_SHOWED = "KEY_INSTRUCTION_IS_SHOWED"
        private const val SHOW_SALE_DIALOG = "SHOW_SALE_DIALOG"
        private const val INPUT_TEXT_WIDGETS = "INPUT_TEXT_WIDGETS"
        private const val OUTPUT_TEXT_WIDGETS = "OUTPUT_TEXT_WIDGETS"
        const val KEY_XIAOMI_PERMISSION_REQUESTED = "KEY_XIAOMI_PERMISSION_REQUESTED"
        const val KEY_LANGUAGE_FROM = "KEY_LANGUAGE_FROM"
        const val KEY_LANGUAGE_TO = "KEY_LANGUAGE_TO"
    }
    private val sharedPreferencesName = "translator_5_preferences"
    fun isFirstLaunch(): Boolean? {
        return mPrefs.getBoolean(IS_FIRST_LAUNCH, true)
    }

    fun setFirstLaunch(): Unit? {
        return mPrefs.edit().putBoolean(IS_FIRST_LAUNCH, false).apply()
    }

    fun setInt(key: String, value: Int) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putInt(key, value)
            editor.apply()
        }
    }
    fun getInputTextWidget(): String {
        return mPrefs.getString(INPUT_TEXT_WIDGETS, "")!!
    }

    fun setInputTextWidget(value: String) {
        mPrefs.edit().putString(INPUT_TEXT_WIDGETS, value).apply()
    }

    fun getOutputTextWidget(): String {
        return mPrefs.getString(OUTPUT_TEXT_WIDGETS, "")!!
    }

    fun setOutputTextWidget(value: String) {
        mPrefs.edit().putString(OUTPUT_TEXT_WIDGETS, value).apply()
    }

    fun getInt(key: String): Int {
        return mPrefs.getInt(key, 0)
    }

    fun setBoolean(key: String, value: Boolean) {
        val editor = mPrefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(key: String): Boolean {
        return mPrefs.getBoolean(key, false)
    }

    fun setString(key: String, value: String) {
        val editor = mPrefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * An absent key reads as an empty string here, just as getInt falls back to 0 and getBoolean
     * to false.
     */
    fun getString(key: String): String {
        return mPrefs.getString(key, "")!!
    }

    fun setLanguage(key: String, value: String) {
        val editor = mPrefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Unlike getString, an absent key here reads as "en".
     */
    fun getLanguage(key: String): String {
        return mPrefs.getString(key, "en")!!
    }

    fun setHistory(value: String) {
        val editor = mPrefs.edit()
        editor.putString(KEY_HISTORY, value)
        editor.apply()
    }

    /**
     * Returns the stored history text, or "[]" before any history has been saved.
     */
    fun getHistory(): String {
        return mPrefs.getString(KEY_HISTORY, DEFAULT_EMPTY_HISTORY)!!
    }


    fun xiaomiPermissionRequested() {
        val editor = mPrefs.edit()
        editor.putBoolean(KEY_XIAOMI_PERMISSION_REQUESTED, true)
        editor.apply()
    }

    /**
     * Reads false until the setter above stores true, and no method here clears it.
     */
    fun isXiaomiPermissionRequested(): Boolean {
        return mPrefs.getBoolean(KEY_XIAOMI_PERMISSION_REQUESTED, false)
    }


    fun getInstructionIsShowed(): Boolean {
        return mPrefs.getBoolean(KEY_INSTRUCTION_IS_SHOWED, false)
    }

    fun setInstructionIsShowed(value: Boolean) {
        val editor = mPrefs.edit()
        editor.putBoolean(KEY_INSTRUCTION_IS_SHOWED, value)
        editor.apply()
    }

    /**
     * Reads the counter, stores it plus one, and returns true when the value read is a multiple of
     * 5. The first call sees 0 and returns true. Calls two to five see 1 to 4 and return false.
     * The sixth call sees 5 and returns true again.
     */
    fun readyToShowSale(): Boolean {
        val counter = mPrefs.getInt(SHOW_SALE_DIALOG, 0)
        mPrefs.edit()?.putInt(SHOW_SALE_DIALOG, counter + 1)?.apply()
        return counter % 5 == 0
    }

    /**
     * With nothing stored, this falls back to the device's first locale language, for example "fr"
     * on a French-first device.
     */
    fun getLanguageCodeFrom(): String {
        return mPrefs.getString(KEY_LANGUAGE_FROM, getCurrentLanguage())!!
    }

    fun setLanguageCodeFrom(value: String) {
        val editor = mPrefs.edit()
        editor.putString(KEY_LANGUAGE_FROM, value)
        editor.apply()
    }

    /**
     * The default target avoids matching the default source: an English device gets "es" and any
     * other device gets "en".
     */
    fun getLanguageCodeTo(): String {
        return mPrefs.getString(KEY_LANGUAGE_TO, getDefaultSecondLanguageCode())!!
    }

    fun setLanguageCodeTo(value: String) {
        val editor = mPrefs.edit()
        editor.putString(KEY_LANGUAGE_TO, value)
        editor.apply()
    }

    private fun getDefaultSecondLanguageCode(): String {
        return if (getCurrentLanguage() == Locale.ENGLISH.language) "es" else Locale.ENGLISH.language
    }

    /**
     * Uses entry 0 of the default LocaleList, which is the user's top-priority locale.
     */
    private fun getCurrentLanguage(): String = LocaleList.getDefault()[0].language!!

    // Property forms of the accessors above, as the callers read and write them.
    @get:JvmName("historyProperty")
    @set:JvmName("historyProperty")
    var history: String
        get() = getHistory()
        set(value) = setHistory(value)

    /**
     * The JvmName renames keep each property's generated getter and setter from clashing with the
     * explicit getX/setX methods that have the same JVM signatures.
     */
    @get:JvmName("inputTextWidgetProperty")
    @set:JvmName("inputTextWidgetProperty")
    var inputTextWidget: String
        get() = getInputTextWidget()
        set(value) = setInputTextWidget(value)

    @get:JvmName("outputTextWidgetProperty")
    @set:JvmName("outputTextWidgetProperty")
    var outputTextWidget: String
        get() = getOutputTextWidget()
        set(value) = setOutputTextWidget(value)

    @get:JvmName("languageCodeFromProperty")
    @set:JvmName("languageCodeFromProperty")
    var languageCodeFrom: String
        get() = getLanguageCodeFrom()
        set(value) = setLanguageCodeFrom(value)

    @get:JvmName("languageCodeToProperty")
    @set:JvmName("languageCodeToProperty")
    var languageCodeTo: String
        get() = getLanguageCodeTo()
        set(value) = setLanguageCodeTo(value)
}
