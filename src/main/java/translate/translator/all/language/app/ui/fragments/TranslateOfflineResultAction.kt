package translate.translator.all.language.app.ui.fragments

class TranslateOfflineResultAction(private val fragment: TranslationFragment) : (String) -> Unit {

    override fun invoke(p1: String) {
        // Replaces the output text with the offline translation result.
        fragment.binding.etOutput.setText(p1)
    }
}
