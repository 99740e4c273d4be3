/*
 * Asks for speech input in the user's selected language, hands the first recognized phrase to
 * whatever code waits on the shared textToTranslate deferred, then closes. onCreate registers the
 * result launcher first and then calls voiceInput. voiceInput reads the language code in a
 * main-thread coroutine, builds a recognizer intent with a language tag, starts a
 * SpeechRecognizer, and launches the system recognition screen with the same intent. The result
 * callback completes the deferred and finishes the activity, and onDestroy destroys the
 * recognizer.
 */
package translate.translator.all.language.app.widget

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.translator.language.LanguageRepository
import java.util.Locale

class ServiceVoiceActivity : AppCompatActivity() {

    /**
     * Assigned only inside the coroutine in voiceInput, so it can still be uninitialized when the
     * activity is destroyed.
     */
    lateinit var mSpeechRecognizer: SpeechRecognizer
    lateinit var speechResultLauncher: ActivityResultLauncher<Intent>
    private val languageRepository: LanguageRepository by inject()

    companion object {
        // The caller supplies the deferred before this activity starts. A second complete on an
        // already completed deferred returns false and changes nothing.
        var textToTranslate: CompletableDeferred<String?>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering here, before the activity is started, is what the Activity Result API
        // requires. The callback also runs on cancel, when data is null and the empty branch is
        // taken.
        speechResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val results = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!results.isNullOrEmpty()) {
                // Only the top-ranked candidate is passed on. Unlike the empty branch, the shared
                // reference is left set here.
                textToTranslate?.complete(results[0])
            } else {
                // Nothing recognized: release the waiting caller with no text
                textToTranslate?.complete(null)
                textToTranslate = null
            }
            // Both branches finish, so the activity never outlives one recognition attempt.
            finish()
        }

        voiceInput()
    }

    fun voiceInput() {
        CoroutineScope(Dispatchers.Main).launch {
            val selectedCode = languageRepository.getSelectedLanguageCodeFrom()
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this@ServiceVoiceActivity.applicationContext)
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

            val currentLocale = Locale(selectedCode)
            val defaultLocale = Locale.getDefault()
            // Example: with code "fr" the locale has no country, so a device default of "DE" gives
            // "fr-DE". If the default is also empty, the result is "fr-US".
            var country = if (currentLocale.country.isEmpty()) defaultLocale.country else currentLocale.country
            country = if (country.isEmpty()) "US" else country
            val language = currentLocale.language + '-' + country


            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                language
            )
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                language
            )


            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this@ServiceVoiceActivity.javaClass.getPackage()!!.name
            )
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")
            // No recognition listener is set on this recognizer, so recognized text reaches the
            // caller only through the launched activity's result below.
            mSpeechRecognizer.startListening(speechRecognizerIntent)

            speechResultLauncher.launch(speechRecognizerIntent)
        }
    }

    // The recognizer started in voiceInput is released with the activity.
    override fun onDestroy() {
        super.onDestroy()
        // The guard covers destruction before the coroutine has assigned the recognizer. Without
        // it, reading the lateinit property would throw.
        if (::mSpeechRecognizer.isInitialized) mSpeechRecognizer.destroy()
    }
}
