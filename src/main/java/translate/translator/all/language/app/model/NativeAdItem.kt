/*
 * Recycler list row that holds no data; its view type defaults to the ads type.
 */
package translate.translator.all.language.app.model

import translate.translator.all.language.app.utils.ContentViewType
import translate.translator.all.language.app.utils.RecyclerViewItem

data class NativeAdItem(
    override val itemViewType: Int = ContentViewType.VIEW_TYPE_ADS.value
) : RecyclerViewItem
