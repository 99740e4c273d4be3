/*
 * Wraps Android speech recognition for one context and forwards recognizer callbacks and
 * activity-result text to a single STTListener. init must be called with a fragment before it is
 * started, as registerForActivityResult requires. setListener binds the listener to the lazily
 * created recognizer. startSpeech builds a recognition intent for a language code and hands it
 * both to the recognizer and to the result launcher. release drops the launcher and stops, cancels
 * and destroys the recognizer, so the instance is not meant for use afterwards.
 */
package translate.translator.all.language.app.utils.stt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import java.util.Locale
import translate.translator.all.language.app.R

class STTEngine(val context: Context) {

    private var speechToTextLauncher: ActivityResultLauncher<Intent>? = null

    private var speechListener: STTListener? = null

    private val speechRecognizer: SpeechRecognizer by lazy {
        SpeechRecognizer.createSpeechRecognizer(context)
    }

    fun init(fragment: Fragment){
        // Only the first recognition alternative is passed on; a result without data or with an
        // empty list gives null.
        speechToTextLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            speechListener?.onResultText(
                result?.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.getOrNull(0)
            )
        }
    }

    fun setListener(listener: STTListener){
        speechListener = listener
        // Each callback reads speechListener when it fires, so a later setListener call redirects
        // every callback and also re-registers on the recognizer.
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                speechListener?.onReadyForSpeech(params)
            }

            override fun onBeginningOfSpeech() {
                speechListener?.onBeginningOfSpeech()
            }

            override fun onRmsChanged(rmsdB: Float) {
                speechListener?.onRmsChanged(rmsdB)
            }

            override fun onBufferReceived(buffer: ByteArray?) {
                speechListener?.onBufferReceived(buffer)
            }

            override fun onEndOfSpeech() {
                speechListener?.onEndOfSpeech()
            }

            override fun onError(error: Int) {
                speechListener?.onError(error)
            }

            override fun onResults(results: Bundle?) {
                speechListener?.onResults(results)
            }

            override fun onPartialResults(partialResults: Bundle?) {
                speechListener?.onPartialResults(partialResults)
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                speechListener?.onEvent(eventType, params)
            }
        })
    }

    fun startSpeech(languageCode: String) {
        // Ends any listening session in progress before a new one starts.
        speechRecognizer.stopListening()

        val speechIntent = getSpeechIntent(languageCode)

        // Failures to start either path reach the listener as ERROR_NO_MATCH instead of being
        // thrown.
        try {
            speechRecognizer.startListening(speechIntent)
        } catch (e: Exception) {
            speechListener?.onError(SpeechRecognizer.ERROR_NO_MATCH)
        }

        try {
            speechToTextLauncher?.launch(speechIntent)
        } catch (e: Exception) {
            speechListener?.onError(SpeechRecognizer.ERROR_NO_MATCH)
        }
    }

    private fun showToastMissingLang() {
        Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show()
    }

    fun release() {
        speechToTextLauncher = null
        speechRecognizer.apply {
            stopListening()
            cancel()
            destroy()
        }
    }

    private fun getSpeechIntent(languageCode: String): Intent {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // For example, "fr" has an empty country, so with a system locale of en_GB the tag
            // becomes "fr-GB". If the system country is also empty, the tag becomes "fr-US".
            val defaultLoc = Locale(languageCode)
            val systemLoc = Locale.getDefault()
            val tag = defaultLoc.language + "-" + defaultLoc.country.ifEmpty { systemLoc.country }
                .ifEmpty { "US" }
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, tag)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, tag)
        }
    }
}
