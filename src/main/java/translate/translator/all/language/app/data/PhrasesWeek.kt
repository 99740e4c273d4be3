/*
 * String list and language code, compared by value as a PhInt data class.
 */
package translate.translator.all.language.app.data

data class PhrasesWeek(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
