/*
 * Closes the scanner dialog and then runs the fragment's conversion, in that order.
 */
package translate.translator.all.language.app.ui.fragments

class ConvertAfterScanAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.dismissScannerDialog()
        fragment.convert()
    }
}
