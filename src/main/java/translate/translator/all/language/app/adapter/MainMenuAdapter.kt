/*
 * Shows the main menu as a RecyclerView that mixes menu entries with banner ad rows, taking each
 * row's view type from its item's itemViewType. Only VIEW_TYPE_CONTENT gets a menu row; any other
 * type gets a BannerAdHolder, which is never bound here. A menu row shows its item's icon, title
 * and description, shows a reward badge for rewarded items when the user isn't premium, and
 * reports taps to MainFragment.onItemClickListener with the item's id.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import translate.translator.all.language.app.App
import translate.translator.all.language.app.adapter.holder.BannerAdHolder
import translate.translator.all.language.app.databinding.ItemMainMenuBinding
import translate.translator.all.language.app.databinding.ItemRecyclerBannerAdBinding
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect
import translate.translator.all.language.app.model.MainMenuItem
import translate.translator.all.language.app.ui.fragments.MainFragment
import translate.translator.all.language.app.utils.ContentViewType
import translate.translator.all.language.app.utils.RecyclerViewItem

class MainMenuAdapter(
    private val menuItems: List<RecyclerViewItem>, val callback: MainFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than content falls through to the banner holder.
        return if (viewType == ContentViewType.VIEW_TYPE_CONTENT.value) {
            val binding = ItemMainMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            MainMenuHolder(binding)
        } else {
            val binding = ItemRecyclerBannerAdBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BannerAdHolder(binding)
        }
    }

    /**
     * The safe cast skips binding for banner holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MainMenuHolder)?.bind(position)
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    /**
     * This value is what onCreateViewHolder branches on.
     */
    override fun getItemViewType(position: Int): Int {
        return menuItems[position].itemViewType
    }

    inner class MainMenuHolder(itemView: ItemMainMenuBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        private val imgCategory: ImageView = itemView.imgCategory
        private val tvTitle: TextView = itemView.tvCategoryTitle
        private val tvDescription: TextView = itemView.tvCategoryDescription
        private val imgAds: ImageView = itemView.imgReward

        fun bind(position: Int) {
            // Items whose type is content must be MainMenuItem instances, or this cast throws.
            val item = (menuItems[position] as MainMenuItem)
            imgCategory.setImageResource(item.imgResId)
            tvTitle.text = item.title
            tvDescription.text = item.description
            // Premium status is read at bind time, so the badge changes only when the row is bound
            // again.
            imgAds.visibility = if (item.isRewardedItem && !App.isPremium()) View.VISIBLE else View.GONE

            itemView.rootView.setOnClickListenerWithProtect {
                // The item's id is sent, not its position.
                callback.onItemClickListener(item.id)
            }
        }
    }
}
