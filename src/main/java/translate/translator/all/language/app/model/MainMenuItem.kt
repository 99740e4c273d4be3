/*
 * Describes one main-menu entry for a recycler list, with a view type that defaults to the content
 * type.
 */
package translate.translator.all.language.app.model

import translate.translator.all.language.app.utils.ContentViewType
import translate.translator.all.language.app.utils.RecyclerViewItem

data class MainMenuItem(
    val id: MainItem,
    val imgResId: Int,
    val title: String,
    val description: String,
    val isRewardedItem: Boolean,
    override val itemViewType: Int = ContentViewType.VIEW_TYPE_CONTENT.value
) : RecyclerViewItem {

    /**
     * Says which feature an entry stands for, apart from its display text.
     */
    enum class MainItem {
        TRANSLATE,
        CONVERSATION,
        CAMERA_TRANSLATION,
        PHRASE_BOOK,
        TRANSLATION_HISTORY
    }

}
