/*
 * Hotel phrases for one language; the defaults are an empty list and code.
 */
package translate.translator.all.language.app.data

data class PhrasesHotel (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
