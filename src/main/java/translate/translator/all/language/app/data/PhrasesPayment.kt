/*
 * Payment phrases plus a language code; both fields default to empty.
 */
package translate.translator.all.language.app.data

data class PhrasesPayment (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
