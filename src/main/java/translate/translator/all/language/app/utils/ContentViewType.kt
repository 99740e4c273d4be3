/*
 * Gives list rows an integer view type that tells content items apart from ads.
 */
package translate.translator.all.language.app.utils

enum class ContentViewType(val value: Int) {
    VIEW_TYPE_CONTENT(0),
    VIEW_TYPE_ADS(1)
}
