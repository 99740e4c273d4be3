/*
 * Holds one recycler row whose inflated view gets a fixed key string when the holder is created.
 */
package translate.translator.all.language.app.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import translate.translator.all.language.app.databinding.ItemRecyclerBannerAdBinding

class BannerAdHolder(itemView: ItemRecyclerBannerAdBinding) : RecyclerView.ViewHolder(itemView.root){
    init {
        // This runs once per holder, not on each bind, so recycled rows keep the same key.
        itemView.recyclerAdHolder.setKey("Translator5_native_1681993997477")
    }

}
