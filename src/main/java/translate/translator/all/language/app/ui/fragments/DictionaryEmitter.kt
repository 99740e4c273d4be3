/*
 * Holds a translation pair and, when emit is called, suspends to push only its dictionary map into
 * the fragment's dictSharedFlow.
 */
package translate.translator.all.language.app.ui.fragments

class DictionaryEmitter(private val fragment: TranslationFragment,
                        private val translation: Pair<String, Map<String, List<String>>>) {

    suspend fun emit() {
        fragment.dictSharedFlow.emit(translation.second)
    }
}
