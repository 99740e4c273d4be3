package translate.translator.all.language.app.ui.fragments

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.internal.Ref

import translate.translator.all.language.app.ui.dialog.TranslatedSim
import translate.translator.all.language.app.utils.firebase.Event

class SynonymsDialogOpener(private val fragment: TranslationFragment,private val synonymsRef : Ref.ObjectRef<Map<String, List<String>>>) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        Event.sendEvent("main_synonims_opened")
        // Reads synonymsRef.element when invoked rather than at construction, so later updates to
        // the reference are shown.
        TranslatedSim.showSynonymsDialog(fragment.requireActivity() as AppCompatActivity,synonymsRef.element)
    }
}
