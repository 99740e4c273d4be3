/*
 * Wraps one Android TextToSpeech engine that reads text aloud in the languages the user picked.
 * The engine is built in the initializer and reports readiness asynchronously. Only a SUCCESS
 * callback sets the enabled flag that speak checks, so speech requested before then is dropped
 * without notice. The select and validate methods take a language code, either from
 * LanguageRepository or passed in, ask the engine whether it supports that locale, and switch the
 * engine to it when it does, returning the outcome as a Boolean.
 */
package translate.translator.all.language.app.translator.voice

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageRepository
import java.util.HashMap
import java.util.Locale

class VoiceTranslation(private val context: Context) : KoinComponent {

    /**
     * Set only by the engine's init callback: it stays false until SUCCESS arrives and is false
     * again after ERROR.
     */
    private var textToSpeechIsEnabled = false

    private lateinit var textToSpeech: TextToSpeech

    private val languageRepository : LanguageRepository by inject()

    init {
        textToSpeech = TextToSpeech(context) { status ->
            when (status) {
                TextToSpeech.ERROR -> {
                    Toast.makeText(context, R.string.tts_error, Toast.LENGTH_LONG).show()
                    textToSpeechIsEnabled = false
                }
                TextToSpeech.SUCCESS -> {
                    // Checks the device language without its country, so a default of fr_CA asks
                    // about plain fr. Any non-negative result (LANG_AVAILABLE or a country or
                    // variant match) counts as supported; otherwise US English is used.
                    val result = textToSpeech.isLanguageAvailable(Locale(Locale.getDefault().language))
                    val currentLocalisation: Locale =
                        if (result >= TextToSpeech.LANG_AVAILABLE) Locale(Locale.getDefault().language) else Locale.US
                    textToSpeech.language = currentLocalisation
                    // Pitch 1.3 and rate 0.7 are relative to the engine's normal 1.0, giving a
                    // higher, slower voice.
                    textToSpeech.setPitch(1.3f)
                    textToSpeech.setSpeechRate(0.7f)
                    textToSpeechIsEnabled = true
                }
            }
        }
    }

    fun selectSpeakTranslateTo() = try {
        val locale = Locale(languageRepository.getSelectedLanguageCodeTo())
        val result = textToSpeech.isLanguageAvailable(locale)
        if (result >= TextToSpeech.LANG_AVAILABLE) {
            textToSpeech.setLanguage(locale)
            true
        } else {
            false
        }
    } catch (e : Throwable) {
        false
    }

    fun selectSpeakTranslateFrom() = try {
        val locale = Locale(languageRepository.getSelectedLanguageCodeFrom())
        val result = textToSpeech.isLanguageAvailable(locale)
        if (result >= TextToSpeech.LANG_AVAILABLE) {
            textToSpeech.setLanguage(locale)
            true
        } else {
            false
        }
    } catch (e : Throwable) {
        false
    }

    fun selectSpeakTranslateByLanguageCode(languageCode : String) = try {
        val locale = Locale(languageCode)
        val result = textToSpeech.isLanguageAvailable(locale)

        if (result >= TextToSpeech.LANG_AVAILABLE) {
            textToSpeech.setLanguage(locale)
            true
        } else {
            false
        }
    } catch (e : Throwable) {
        false
    }

    /** verify if your TextToSpeech can translate to the targeted language **/
    fun textTranslatedValid() = try {
        // Besides checking, a supported target language also becomes the engine's active language.
        val locale = Locale(languageRepository.getSelectedLanguageCodeTo())
        val result = textToSpeech.isLanguageAvailable(locale)

        if (result >= TextToSpeech.LANG_AVAILABLE) {
            textToSpeech.setLanguage(locale)
            true
        } else {
            false
        }
    } catch (e : Throwable) {
        false
    }

    fun speakOrStop(text: String) {
        // A call while the engine is speaking stops it; otherwise the given text starts.
        if (textToSpeech.isSpeaking) stopSpeak() else speak(text)
    }

    fun speak(text: String) {
        try {
            if (!textToSpeechIsEnabled) return
            ttsGreater21(text)
        } catch (e : Throwable) {
            Log.d("TAG", "error: " + e.localizedMessage)
        }
    }

    fun stopSpeak() {
        try {
            textToSpeech.stop()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @SuppressWarnings("deprecation")
    private fun ttsUnder20(text : String) {
        val map = HashMap<String, String>()
        map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map)
    }

    private fun ttsGreater21(text : String) {
        val utteranceId = this.hashCode().toString()
        // QUEUE_FLUSH discards anything queued or playing. Every utterance from this instance
        // shares the same id, derived from the object's hash.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

}
