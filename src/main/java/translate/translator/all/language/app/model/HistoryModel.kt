/*
 * Holds one translation history entry: an id, both texts and both language codes.
 */
package translate.translator.all.language.app.model

import translate.translator.all.language.app.utils.ContentViewType
import translate.translator.all.language.app.utils.RecyclerViewItem

/**
 * Implements RecyclerViewItem with itemViewType defaulting to the content view type, so a list can
 * show it as a content row.
 */
data class HistoryModel (
    var id: Int = 0,
    var textTranslateTo: String = "",
    var textTranslateFrom: String = "",
    var languageCodeTo: String = "",
    var languageCodeFrom: String = "",
    override val itemViewType: Int = ContentViewType.VIEW_TYPE_CONTENT.value
) : RecyclerViewItem
