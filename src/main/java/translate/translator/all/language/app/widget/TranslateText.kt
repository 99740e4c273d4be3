/*
 * Translates widget input between the repository's selected languages off the main thread, shows
 * the result in the output field and may speak it aloud.
 */
package translate.translator.all.language.app.widget

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import translate.translator.all.language.app.translator.text.LangJsonParser

suspend fun TranslateWidgetService.translateTextRequest(text: String) {
    if (text == "") return

    binding.btnTranslate.visibility = View.INVISIBLE
    binding.progressBar.visibility = View.VISIBLE
    // Controls are restored after the request, before the result is checked, so they come back
    // even for empty results.
    val result = withContext(Dispatchers.IO) {
        LangJsonParser.translateByDirectRequest(
            text, languageRepository.selectedLanguageCodeFrom, languageRepository.selectedLanguageCodeTo
        )
    }
    binding.btnTranslate.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE

    if (result.isEmpty()) {
        binding.etOutput.setText("")
        return
    }
    // Only the part before the dictionary marker is shown
    val dictMarker = "\n\n###dict"
    // For example, "Hola\n\n###dict…" yields "Hola", while text without the marker comes back
    // whole.
    val resultStrings = result.split(Regex(dictMarker)).toTypedArray()
    binding.etOutput.setText(resultStrings[0])
    if (isAutoSpeak()) {
        speakText(resultStrings[0])
    }
    binding.btnVoiceTranslatedText.visibility = if (!translator.textTranslatedValid()) View.GONE else View.VISIBLE
}
