/*
 * Shows a list of language entries in a RecyclerView, each row with a flag loaded by language
 * code, the language name and a status area. The status area depends on the entry's model status.
 * setItems replaces the whole list, while setLoadingItems marks single entries as loading by code
 * and refreshes only their rows. bind reads the status on every bind, so changing an entry's
 * status and notifying its position is what switches the row between icon and progress bar and
 * turns its clicks on or off.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.ItemOfflineLanguageBinding
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.utils.MapLoader

class OfflineLanguagesAdapter(
    private var languages: List<LangData>, private val itemClickListener: (LangData, Int) -> Unit
) : RecyclerView.Adapter<OfflineLanguagesAdapter.OfflineLanguageViewHolder>() {

    fun setItems(languageItemList: List<LangData>) {
        this.languages = languageItemList
        notifyDataSetChanged()
    }

    /**
     * Changes the status on the LangData objects in place, so any other holder of the same list
     * also sees LOADING. Codes with no matching entry are skipped, and a null list does nothing.
     */
    fun setLoadingItems(langCodes: List<String>?) {
        langCodes?.forEach { code ->
            val i = languages.indexOfFirst { it.mLangCode == code }
            if (i >= 0) {
                languages[i].status = RemoteModelStatus.LOADING
                notifyItemChanged(i)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineLanguageViewHolder {
        val binding = ItemOfflineLanguageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OfflineLanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfflineLanguageViewHolder, position: Int) {
        val item = languages[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    inner class OfflineLanguageViewHolder(itemView: ItemOfflineLanguageBinding) : RecyclerView.ViewHolder(itemView.root) {
        private val imgFlag: CircleImageView = itemView.imgFlag
        private val tvLanguageName: TextView = itemView.tvLanguageName
        private val imgLanguageStatus: ImageView = itemView.imgLanguageStatus
        private val progressDownload: ProgressBar = itemView.progressDownload

        fun bind(langData: LangData, position: Int) {
            MapLoader.loadCountryIconByLanguageCode(
                imgFlag.context, imgFlag, langData.mLangCode
            )
            tvLanguageName.text = langData.mLang
            // Resets the icon to the download image on every bind, because a recycled holder may
            // still show the downloaded image from another row.
            imgLanguageStatus.setImageResource(R.drawable.ic_cloud_download)

            when (langData.status) {
                RemoteModelStatus.DOWNLOADED -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    imgLanguageStatus.setImageResource(R.drawable.ic_cloud_downloaded)
                    // The listener passes the position captured at this bind together with the
                    // entry.
                    itemView.setOnClickListener {
                        itemClickListener(langData, position)
                    }
                }

                RemoteModelStatus.LOADING -> {
                    imgLanguageStatus.visibility = View.INVISIBLE
                    progressDownload.visibility = View.VISIBLE
                    // Clearing the listener keeps a loading row from reacting to taps, even if the
                    // recycled view kept a listener from an earlier bind.
                    itemView.setOnClickListener(null)
                }

                else -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    itemView.setOnClickListener {
                        itemClickListener(langData, position)
                    }
                }
            }
        }
    }
}
