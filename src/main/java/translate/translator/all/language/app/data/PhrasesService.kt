/*
 * Value type pairing a string list with a language code, implementing PhInt.
 */
package translate.translator.all.language.app.data

data class PhrasesService(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
