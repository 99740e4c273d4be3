/*
 * Data class with equals and copy over a string list and language code.
 */
package translate.translator.all.language.app.data

data class PhrasesSign(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
