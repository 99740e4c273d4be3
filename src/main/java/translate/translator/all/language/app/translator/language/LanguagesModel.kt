/*
 * An Observable holding the source and target language codes, both starting at 'en'. Each setter
 * stores the value, marks the model changed and notifies observers at once. The notification
 * carries only the new code, so an observer can't tell from it which side changed.
 */
package translate.translator.all.language.app.translator.language

import java.util.Observable

class LanguagesModel : Observable() {

    var selectedLanguageFrom: String = DEFAULT_LANGUAGE_CODE
        set(value) {
            field = value
            setChanged()
            notifyObservers(value)
        }

    var selectedLanguageTo: String = DEFAULT_LANGUAGE_CODE
        set(value) {
            field = value
            setChanged()
            notifyObservers(value)
        }

    companion object {
        const val EMPTY_LANGUAGE_CODE = "emptyCode"
        const val ES_LANGUAGE_CODE = "es"
        const val DEFAULT_LANGUAGE_CODE = "en"
    }
}
