/*
 * Runs when the ScanProgressDialog done animation ends. It dismisses the scanner dialog, then
 * passes the finished flag captured at construction to the execution's onTranslationFinished.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.ui.dialog.ScanProgressDialog

class TranslatorExecutionAnimationEndListener(private val fragment: TranslationFragment,
                                              private val execution : TranslationFragment.TranslatorExecution,
                                                private val finished : Boolean) : ScanProgressDialog.OnDoneAnimationEnded {
    override fun onAnimationEnd() {
        // The dialog is dismissed before the execution is told the outcome.
        fragment.dismissScannerDialog()
        execution.onTranslationFinished(finished)
    }
}
