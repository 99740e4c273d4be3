/*
 * Lets listeners implement only what they need: every RecognitionListener callback has an empty
 * default. Only onResultText, which STTEngine feeds from the activity result, must be implemented.
 */
package translate.translator.all.language.app.utils.stt

import android.os.Bundle
import android.speech.RecognitionListener

interface STTListener : RecognitionListener {

    override fun onReadyForSpeech(params: Bundle?){}
    override fun onBeginningOfSpeech(){}

    override fun onRmsChanged(rmsdB: Float){}
    override fun onBufferReceived(buffer: ByteArray?){}

    override fun onEndOfSpeech(){}
    override fun onError(error: Int){}

    override fun onResults(results: Bundle?){}
    override fun onPartialResults(partialResults: Bundle?){}
    override fun onEvent(eventType: Int, params: Bundle?){}

    fun onResultText(resultText: String?)
}
