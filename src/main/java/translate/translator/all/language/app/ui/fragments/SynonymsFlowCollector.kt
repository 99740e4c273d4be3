package translate.translator.all.language.app.ui.fragments

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

class SynonymsFlowCollector(private val synonymsRef : Ref.ObjectRef<Map<String, List<String>>>,
                            private val fragment: TranslationFragment) : FlowCollector<Map<String, List<String>>> {
    override suspend fun emit(value: Map<String, List<String>>) {
        // The map is stored in the shared reference so a dialog reading it later sees this value.
        synonymsRef.element = value
        // The synonyms button is shown only when there are synonyms to display
        fragment.binding.synonymsDialog.isVisible = value.isNotEmpty()
    }
}
