/*
 * Chooses whether nextPage stops at the last page or wraps to the first.
 */
package translate.translator.all.language.app.utils

enum class ViewPagerScrollMode {
    DEFAULT, INFINITY
}
