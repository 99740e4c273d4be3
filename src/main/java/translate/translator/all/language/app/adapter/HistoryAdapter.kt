/*
 * Displays a list that mixes translation history entries with banner ad rows, choosing the row
 * layout from each item's itemViewType. Content rows show a HistoryModel's source and translated
 * text and load a flag icon for each language code, while ad rows get a BannerAdHolder and are not
 * bound here. Taps on a row or the speak button go to the OnHistoryItemClickListener. The delete
 * icon opens a small popup: its copy and share actions work on the translated text inside the
 * adapter, and its delete action passes the entry id to the listener.
 */
package translate.translator.all.language.app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.holder.BannerAdHolder
import translate.translator.all.language.app.databinding.ItemHistoryBinding
import translate.translator.all.language.app.databinding.ItemRecyclerBannerAdBinding
import translate.translator.all.language.app.databinding.PopItemBinding
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.utils.ContentViewType
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.RecyclerViewItem

/**
 * The list is read by position at bind time, so the caller must notify the adapter after replacing
 * or changing mRecyclerViewItems for rows to match.
 */
class HistoryAdapter(
    var context: Activity,
    var mRecyclerViewItems: List<RecyclerViewItem>,
    var itemClickListener: OnHistoryItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * onCreateViewHolder reads this value: only ContentViewType.VIEW_TYPE_CONTENT yields a history
     * row, and any other value yields an ad row.
     */
    override fun getItemViewType(position: Int): Int {
        return mRecyclerViewItems[position].itemViewType
    }

    interface OnHistoryItemClickListener {
        fun onItemClick(historyModel: HistoryModel)
        fun onSpeakClick(historyModel: HistoryModel)
        /**
         * Receives the HistoryModel id, not the adapter position.
         */
        fun onDeleteClick(item: Int)

    }

    override fun getItemCount() = mRecyclerViewItems.size
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder : RecyclerView.ViewHolder
        if (viewType ==  ContentViewType.VIEW_TYPE_CONTENT.value) {
            val binding = ItemHistoryBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            viewHolder = ItemViewHolder(binding)
        } else {
            val binding = ItemRecyclerBannerAdBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            viewHolder = BannerAdHolder(binding)
        }
        return viewHolder
    }

    /**
     * Ad holders fail the safe cast and are skipped, so only history rows get data bound here.
     */
    override fun onBindViewHolder(itemViewHolder: RecyclerView.ViewHolder, position: Int) {
        (itemViewHolder as? ItemViewHolder)?.bind(position)
    }

    inner class ItemViewHolder(
        itemView: ItemHistoryBinding
    ) : RecyclerView.ViewHolder(itemView.root) {
        private val ivFrom: CircleImageView = itemView.imgFlagFrom
        private val ivTo: CircleImageView = itemView.imgFlagTo
        private val tvConvertFrom: TextView = itemView.tvTranslateFrom
        private val tvConvertTo: TextView = itemView.tvTranslateTo
        private val btnSpeak: ImageButton = itemView.btnSpeakTranslate
        private val btnDelete: ImageView = itemView.deleteIcon

        fun bind(position: Int) {
            // Every content-typed item must be a HistoryModel, or this cast throws
            // ClassCastException.
            val history = mRecyclerViewItems[position] as HistoryModel
            val itemFrom = history.textTranslateFrom
            val itemTo = history.textTranslateTo
            tvConvertFrom.text = itemFrom
            tvConvertTo.text = itemTo
            MapLoader.loadCountryIconByLanguageCode(
                context,
                ivFrom,
                history.languageCodeFrom
            )
            MapLoader.loadCountryIconByLanguageCode(
                context,
                ivTo,
                history.languageCodeTo
            )

            itemView.rootView.setOnClickListener {
                itemClickListener.onItemClick(history)
            }
            // The history captured here is reset on every bind, so a recycled holder reports the
            // entry it currently shows.
            btnSpeak.setOnClickListener {
                itemClickListener.onSpeakClick(history)
            }
            // Delete icon opens a popup menu with copy, share and delete actions
            btnDelete.setOnClickListener {
                val dialogBinding = PopItemBinding.inflate(LayoutInflater.from(context))
                // The popup size is 150 by 160 dp, converted to pixels through toPx, and the final
                // true makes it focusable.
                val popupWindow = PopupWindow(
                    dialogBinding.root,
                    150.toPx(),
                    160.toPx(),
                    true
                )



                // Each action dismisses the popup first; copy and share use the translated text
                // itemTo, not the source text.
                dialogBinding.tvCopy.setOnClickListener {
                    popupWindow.dismiss()
                    copyTo(itemTo)
                }
                dialogBinding.tvShare.setOnClickListener {
                    popupWindow.dismiss()
                    shareText(itemTo)
                }
                dialogBinding.tvDelete.setOnClickListener {
                    popupWindow.dismiss()
                    itemClickListener.onDeleteClick(history.id)
                }



                // Anchors the popup just below the delete icon.
                popupWindow.showAsDropDown(this.btnDelete)


            }
        }
    }

    companion object {
        /**
         * Label attached to the ClipData placed on the clipboard.
         */
        private const val CLIP_DATA_VALUE_TYPE_TEXT = "text"

    }

    private fun shareText(textToShare: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
        sendIntent.type = "text/plain"

        // A null title leaves the chooser with the system's default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent)
    }

    private fun copyTo(tvText: String) {
        // The toast appears before the clip is set, and it still appears when no clipboard service
        // is returned.
        showToast(context, R.string.message_copied_to_clipboard)
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData =
            ClipData.newPlainText(CLIP_DATA_VALUE_TYPE_TEXT, tvText)
        clipboardManager?.setPrimaryClip(clipData)
    }

    /**
     * Converts dp to whole pixels using the activity's display density, truncating any fraction;
     * for example, 150 at density 2.0 gives 300.
     */
    private fun Int.toPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()



}
