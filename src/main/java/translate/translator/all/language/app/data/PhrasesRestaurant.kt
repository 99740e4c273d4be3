/*
 * Restaurant phrases for one language; defaults give an empty list and code.
 */
package translate.translator.all.language.app.data

data class PhrasesRestaurant (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
