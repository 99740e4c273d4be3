/*
 * Keeps the selected source and target language codes in a LanguagesModel, copied from
 * AppPreferences when the repository is built, and exposes them as functions and matching Kotlin
 * properties. Each setter updates the model first. The model notifies registered Observers
 * synchronously. The setter then writes the same code to preferences in a coroutine on the IO
 * dispatcher. Display names come from the language_name and language_code string arrays, matched
 * by index.
 */
package translate.translator.all.language.app.translator.language

import android.content.Context
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.utils.AppPreferences

class LanguageRepository(private val context: Context) {

    private val languagesModel = LanguagesModel()
    /**
     * Names are read at the index found in languageCodes, so the lookup relies on both arrays
     * listing the languages in the same order.
     */
    private var languages = context.resources.getStringArray(R.array.language_name)
    private val languageCodes: Array<String> =
        context.resources.getStringArray(R.array.language_code)

    private val preferences: AppPreferences by lazy { AppPreferences(context) }

    /**
     * The model starts at the default code; this copies the stored codes into it, so it matches
     * preferences before any observer is added. From then on the model is read, since the
     * preference writes land later, on the IO dispatcher.
     */
    init {
        languagesModel.selectedLanguageFrom = preferences.languageCodeFrom
        languagesModel.selectedLanguageTo = preferences.languageCodeTo
    }

    fun getSelectedLanguageCodeFrom(): String {
        return languagesModel.selectedLanguageFrom
    }

    fun setSelectedLanguageCodeFrom(languageCode: String) {
        languagesModel.selectedLanguageFrom = languageCode
        // The caller doesn't wait for this write, and the new scope is not bound to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch { preferences.languageCodeFrom = languageCode }
    }

    fun getSelectedLanguageCodeTo(): String {
        return languagesModel.selectedLanguageTo
    }

    fun setSelectedLanguageCodeTo(languageCode: String) {
        languagesModel.selectedLanguageTo = languageCode
        CoroutineScope(Dispatchers.IO).launch { preferences.languageCodeTo = languageCode }
    }

    fun addSelectedLanguageCodeObserver(observer: Observer) {
        languagesModel.addObserver(observer)
    }

    fun removeSelectedLanguageCodeObserver(observer: Observer) {
        languagesModel.deleteObserver(observer)
    }

    fun flipLanguages() {
        // Example: from is 'en' and to is 'es'. From becomes 'es' first, so observers briefly see
        // both sides as 'es'. Then to becomes 'en'. Each step sends its own notification.
        val temp = getSelectedLanguageCodeFrom()
        setSelectedLanguageCodeFrom(getSelectedLanguageCodeTo())
        setSelectedLanguageCodeTo(temp)
    }

    fun getSelectedLanguageNameFrom(): String {
        return getLanguageNameByLanguageCode(getSelectedLanguageCodeFrom())
    }

    fun getSelectedLanguageNameTo(): String {
        return getLanguageNameByLanguageCode(getSelectedLanguageCodeTo())
    }

    private fun getLanguageNameByLanguageCode(languageCode: String): String {
        // The code 'zh' is looked up as 'zh-CN'. A code missing from languageCodes, such as 'xx',
        // gives indexOf -1 and falls back to the first name in the array.
        val code = if (languageCode == "zh") {
            "zh-CN"
        } else languageCode
        val position = languageCodes.indexOf(code)
        return if (position == -1) languages[0]
        else languages[position]
    }

    // Property forms of the accessors above, as the callers read and write them.
    @get:JvmName("selectedLanguageCodeFromProperty")
    @set:JvmName("selectedLanguageCodeFromProperty")
    var selectedLanguageCodeFrom: String
        get() = getSelectedLanguageCodeFrom()
        set(value) = setSelectedLanguageCodeFrom(value)

    /**
     * The JvmName renames keep these accessors from clashing on the JVM with the explicit get and
     * set functions above, which have the same names and signatures.
     */
    @get:JvmName("selectedLanguageCodeToProperty")
    @set:JvmName("selectedLanguageCodeToProperty")
    var selectedLanguageCodeTo: String
        get() = getSelectedLanguageCodeTo()
        set(value) = setSelectedLanguageCodeTo(value)

    @get:JvmName("selectedLanguageNameFromProperty")
    val selectedLanguageNameFrom: String
        get() = getSelectedLanguageNameFrom()

    @get:JvmName("selectedLanguageNameToProperty")
    val selectedLanguageNameTo: String
        get() = getSelectedLanguageNameTo()
}
