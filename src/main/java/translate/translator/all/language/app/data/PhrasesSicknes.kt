/*
 * Same shape as its siblings: string list plus language code, overriding PhInt.
 */
package translate.translator.all.language.app.data

data class PhrasesSicknes(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
