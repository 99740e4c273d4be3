/*
 * Implements PhInt's data and langCode as constructor properties of a data class.
 */
package translate.translator.all.language.app.data

data class PhrasesTransportation(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
