/*
 * Date phrases plus a language code; defaults leave both empty.
 */
package translate.translator.all.language.app.data

data class PhrasesDate (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
