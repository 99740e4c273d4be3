/*
 * Takes scanned text with its language code. Non-empty text is put in the input, sets the source
 * language and is translated. The scanner dialog is dismissed in every case.
 */
package translate.translator.all.language.app.ui.fragments

class CropImageCallback(private val fragment: TranslationFragment) : (String, String) -> Unit {
    override fun invoke(text: String, langCode: String) {
        if (text != "") {
            fragment.binding.etInput.setText(text)
            fragment.languageRepository.setSelectedLanguageCodeFrom(langCode)
            fragment.convert()
        }
        fragment.dismissScannerDialog()
    }
}
