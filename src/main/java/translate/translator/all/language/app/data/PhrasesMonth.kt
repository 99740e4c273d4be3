/*
 * Month phrases with a language code; both fields default to empty.
 */
package translate.translator.all.language.app.data

data class PhrasesMonth (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
