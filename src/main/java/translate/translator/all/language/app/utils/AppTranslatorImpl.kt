/*
 * Adapts the app's database and string resources to the AppTranslator interface. The selected
 * target language lives in a StateFlow that starts as English. A collector on the database's
 * second-language flow keeps that StateFlow current. setSelectedLanguage only writes to the
 * database, and the change reaches the flow through that collector. Text translation always goes
 * from English to the chosen code.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.content.Intent
import com.brinotix.translator.object_translation.ObjectTranslateLanguage
import com.brinotix.translator.object_translation.utils.AppTranslator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.SecondSelectedLang
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.LanguageActivity

class AppTranslatorImpl(
    private val context: Context,
    private val appDatabase: AppDatabase,
) : AppTranslator {

    companion object {
        private const val FIRST_LANG_CODE = "en"
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    private val _selectedLang = MutableStateFlow(ObjectTranslateLanguage("English", FIRST_LANG_CODE))

    override val selectedLanguage: MutableStateFlow<ObjectTranslateLanguage>
        get() = _selectedLang

    init {
        scope.launch {
            // Each emission is matched by code against the resource language list. A null row or
            // an unknown code falls back to English.
            appDatabase.languageDao().getSecondLangFlow().collect { lang ->
                val allLang = getAllLanguages(context)
                val index = allLang.indexOfFirst { it.code == lang?.langCode }
                val selectedLang = if (index >= 0) {
                    allLang[index]
                } else {
                    ObjectTranslateLanguage("English", FIRST_LANG_CODE)
                }
                _selectedLang.emit(selectedLang)
            }
        }
    }


    override fun setSelectedLanguage(langCode: String) {
        scope.launch {
            // Overwrites the single row with id 0, and the collector started in init then emits
            // the matching language.
            appDatabase.languageDao().updateSecondLang(SecondSelectedLang(0, langCode))
        }
    }

    /**
     * Pairs the two resource arrays by position, so the names array must be at least as long as
     * the codes array or indexing it fails.
     */
    override fun getAllLanguages(context: Context): List<ObjectTranslateLanguage> {
        val codes = context.resources.getStringArray(R.array.language_code)
        val languages = context.resources.getStringArray(R.array.language_name)
        return codes.mapIndexed { index, code ->
            ObjectTranslateLanguage(languages[index], code)
        }
    }

    /**
     * The source language is always FIRST_LANG_CODE; only the target varies. The label keeps only
     * the text before a "\n\n###dict" dictionary part.
     */
    override suspend fun translateText(text: String, langCode: String): String {
        return LangJsonParser.translateByDirectRequest(text, FIRST_LANG_CODE, langCode).substringBefore("\n\n###dict")
    }

    override fun navigateToLanguageSelection(context: Context) {
        val intent = Intent(context, LanguageActivity::class.java).apply {
            putExtra("lang", 2)
        }
        context.startActivity(intent)
    }
}
