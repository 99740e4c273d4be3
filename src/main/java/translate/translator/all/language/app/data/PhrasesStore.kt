/*
 * Immutable holder of strings and language code; both parameters optional via defaults.
 */
package translate.translator.all.language.app.data

data class PhrasesStore(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
