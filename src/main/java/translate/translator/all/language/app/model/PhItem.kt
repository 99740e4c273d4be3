/*
 * A single phrase paired with its translation, with a numeric id.
 */
package translate.translator.all.language.app.model

data class PhItem(
    val id: Int,
    val text: String,
    val translate: String
) : PhraseItem
