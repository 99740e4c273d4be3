/*
 * Shared shape for phrase lists: the phrase strings plus a language code.
 */
package translate.translator.all.language.app.data

interface PhInt {
    val data: List<String>
    val langCode: String
}
