/*
 * Contract for list items that report an integer view type to an adapter.
 */
package translate.translator.all.language.app.utils

open interface RecyclerViewItem {
    val itemViewType: Int
}
