/*
 * Shows a searchable RecyclerView list of languages, highlighting the row whose code equals
 * currentLang and showing each row's offline-model status as a download icon or a progress bar.
 * The constructor copies the passed list into a backing copy, and filter rebuilds the passed list
 * in place from that copy, so the caller's ArrayList changes too. setAvailableOfflineLanguages
 * marks and reorders the backing copy and then calls filter(""). setItemStatus and
 * updateElementByLanguageModel change a status and redraw only that row, if it is currently shown.
 * Row taps and status-icon taps both go to the one listener, each with its own Action.
 */
package translate.translator.all.language.app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.LangItemBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.firebase.Event

class LanguageAdapter(private val context: Context,
                      private val list: ArrayList<LangData>,
                      private val currentLang: String,
                      val type: LanguageType,
                      var listener: (languageModel: LangData, type: LanguageType, action: Action, position: Int) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.ItemViewHolder>() {
    /**
     * Full copy that filter() draws from. Reordering happens here and reaches `list` only through
     * filter(""); a status change is set on the item both lists share and redraws its row in `list`.
     */
    private var languages = ArrayList<LangData>()

    /**
     * This must run before any filter call, because filter clears `list` and refills it only from
     * this copy.
     */
    init {
        languages.addAll(list)
    }

    /**
     * Passed back to the listener with each tap, and it also picks which analytics event a row tap
     * sends.
     */
    enum class LanguageType {
        ALL,
        LAST,
    }

    enum class Action {
        CHANGE_LANGUAGE,
        DOWNLOAD_LANGUAGE,
    }

    override fun getItemCount(): Int = list.size


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = LangItemBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ItemViewHolder(binding)
    }

    /**
     * Rows come from the filtered `list`, so position indexes that list and not the backing copy.
     */
    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, position: Int) {
        val languageData = list[position]
        itemViewHolder.bind(languageData, position)
    }

    inner class ItemViewHolder(itemView: LangItemBinding) : RecyclerView.ViewHolder(itemView.root) {

        private val imgFlag: CircleImageView = itemView.imgFlag
        private val imgLanguageIsSelected: AppCompatImageView = itemView.langCheck
        private val languageBackground: ConstraintLayout = itemView.root
        private val tvLanguageName: TextView = itemView.tvLanguageName
        private val imgLanguageStatus: ImageView = itemView.imgLanguageStatus
        private val progressDownload: ProgressBar = itemView.progressDownload

        fun bind(languageData: LangData, position: Int) {

            // Holders are recycled, so the default icon is set on every bind; only the DOWNLOADED
            // branch replaces it.
            imgLanguageStatus.setImageResource(R.drawable.ic_cloud_download)
            tvLanguageName.text = languageData.mLang

            // Both branches set the background, typeface and check mark, so a recycled row never
            // keeps the previous row's highlight.
            if (languageData.mLangCode == currentLang) {
                languageBackground.setBackgroundResource(R.drawable.all_lang_bg)
                tvLanguageName.typeface = Typeface.DEFAULT_BOLD
                imgLanguageIsSelected.visibility = View.VISIBLE
            } else {
                languageBackground.setBackgroundColor(Color.TRANSPARENT)
                tvLanguageName.typeface = Typeface.DEFAULT
                imgLanguageIsSelected.visibility = View.GONE
            }

            // set language flag
            MapLoader.loadCountryIconByLanguageCode(context, imgFlag, languageData.mLangCode)

            when (languageData.status) {

                RemoteModelStatus.DOWNLOADED -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    imgLanguageStatus.setImageResource(R.drawable.ic_cloud_downloaded)
                }
                RemoteModelStatus.LOADING -> {
                    // INVISIBLE hides the icon but keeps its space in the layout while the
                    // progress bar shows.
                    imgLanguageStatus.visibility = View.INVISIBLE
                    progressDownload.visibility = View.VISIBLE
                }
                else -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                }
            }

            // The position is captured at bind time and sent with the item.
            imgLanguageStatus.setOnClickListener { listener(languageData, type, Action.DOWNLOAD_LANGUAGE, position) }

            itemView.setOnClickListenerGlobalWithProtect {

                // A LAST list sends "transl_history_last_lang" and an ALL list sends
                // "transl_history_all_language_one" before the listener is called.
                when (type) {
                    LanguageType.LAST -> {
                        Event.sendEvent("transl_history_last_lang")
                    }
                    LanguageType.ALL -> {
                        Event.sendEvent("transl_history_all_language_one")
                    }
                    else -> {
                    }
                }
                listener(languageData, type, Action.CHANGE_LANGUAGE, position)
            }
        }
    }

    /**
     * Spaces are stripped and the text is lowercased, so "En g" becomes "eng" and matches any item
     * whose lowercased name or code contains "eng". Matches keep the backing copy's order, and
     * empty text restores it whole.
     */
    fun filter(s: String) {
        var text = s
        text = text.replace(" ".toRegex(), "")
        text = text.lowercase(Locale.getDefault())
        list.clear()
        if (text.isEmpty())
            list.addAll(languages)
        else {
            for (item in languages) {
                var name = item.mLang
                name = name.lowercase(Locale.getDefault())
                var code = item.mLangCode
                code = code.lowercase(Locale.getDefault())

                if (name.contains(text) || code.contains(text))
                    list.add(item)

            }
        }
        // The whole list is rebuilt, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun setAvailableOfflineLanguages(offlineList: List<String>, isOfflineTranslate: Boolean = false) {

        // Each code that is found is moved to index 0, so walking the codes in reverse leaves them
        // at the top in offlineList order: for [de, fr], fr moves up first and then de, giving
        // [de, fr, ...].
        val languageCodes = offlineList.toMutableList().asReversed()

        // When no language in the backing copy has currentLang's code, that code is dropped from
        // the codes to process.
        if (languages.firstOrNull { it.mLangCode == currentLang } == null) languageCodes.remove(currentLang)

        for ((ind) in languageCodes.withIndex()) {
            val index = languages.indexOfFirst { it.mLangCode == languageCodes[ind] }
            if (index >= 0) {
                languages[index].status = RemoteModelStatus.DOWNLOADED
                val language = languages.removeAt(index)
                languages.add(0, language)
            }
        }

        // In offline mode only downloaded languages remain, and their status is reset to NONE, so
        // their rows show the plain download icon.
        if (isOfflineTranslate) {
            languages.removeAll { it.status != RemoteModelStatus.DOWNLOADED }
            languages.forEach{
                it.status = RemoteModelStatus.NONE
            }
        }

        // Copies the reordered backing copy into `list` and redraws everything, which drops any
        // active search text.
        filter("")
    }


    /**
     * A null list does nothing, and codes not in the backing copy are skipped.
     */
    fun setItemStatus(languageCodes: List<String>?, status: RemoteModelStatus) {

        languageCodes?.let {
            for ((ind) in languageCodes.withIndex()) {
                val index = languages.indexOfFirst { it.mLangCode == languageCodes[ind] }
                if (index >= 0) {
                    languages[index].status = status
                    // The status is set on the item that both lists share, so an item that is
                    // filtered out gets no redraw now but shows the new status when it is filtered
                    // back in.
                    list.indexOf(languages[index]).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
                }
            }
        }
    }

    /**
     * Only the status is copied, matched by language code, and every item with that code is
     * updated.
     */
    fun updateElementByLanguageModel(languageModel: LangData){
        for (item in languages) {
            if (languageModel.mLangCode == item.mLangCode) {
                item.status = languageModel.status
                list.indexOf(item).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
            }
        }


    }
}
