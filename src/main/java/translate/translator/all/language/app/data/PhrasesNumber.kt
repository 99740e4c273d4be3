/*
 * Number phrases for one language, with an empty list and code by default.
 */
package translate.translator.all.language.app.data

data class PhrasesNumber (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
