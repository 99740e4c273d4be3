/*
 * Shows a bottom sheet that lists words with their synonyms, one row per map entry, and each row
 * can read its word aloud. Callers go through showSynonymsDialog, which stores the map in the
 * companion before showing the sheet. The adapter later reads that shared map by position. Each
 * row's speak button uses the translator that onCreateView builds.
 */
package translate.translator.all.language.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.BottomTranslateDialogBinding
import translate.translator.all.language.app.databinding.BottomTranslateDialogItemBinding
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.utils.firebase.Event

class TranslatedSim : BottomSheetDialogFragment() {

    lateinit var binding: BottomTranslateDialogBinding

    private lateinit var translator : VoiceTranslation

    companion object {
        /**
         * This is shared by every instance, so a new call replaces the map for any open sheet. In
         * a fresh process it holds the empty default, so a restored sheet lists no rows.
         */
        var showData : Map<String, List<String>> = mapOf()
        fun showSynonymsDialog(activity: AppCompatActivity, data: Map<String, List<String>>){
            Event.sendEvent("synonim_opened")
            // The map is stored before show, so the adapter finds it when the view is built.
            showData = data
            TranslatedSim().apply {
                isCancelable = true
                show(activity.supportFragmentManager, "synonyms")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // It is built with the view, so it exists before any row can be tapped. It is built again
        // each time the view is recreated.
        translator = VoiceTranslation(requireContext())
        binding = BottomTranslateDialogBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.translateRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<Holder>(){
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): Holder {
                    return Holder(BottomTranslateDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }

                override fun onBindViewHolder(holder: Holder, position: Int) {
                    // Rows follow the map's iteration order. For a map of "big" to a list and then
                    // "fast" to a list, position 1 binds "fast".
                    val data = showData.getByIndex(position)
                    holder.bind(data.first, data.second)
                }

                override fun getItemCount(): Int = showData.size
            }
        }
        binding.imageView.setOnClickListener { dismiss() }
    }

    /**
     * Each call copies the map to a list of pairs, so every bind walks the whole map. getItemCount
     * keeps the index below the size.
     */
    fun Map<String, List<String>>.getByIndex(index : Int) = toList()[index]


    inner class Holder(private val holderBinding: BottomTranslateDialogItemBinding):RecyclerView.ViewHolder(holderBinding.root){

        fun bind(text : String, synonyms: List<String>){
            holderBinding.title.setText(text)
            // joinToString separates items with ", ", so ["quick", "rapid"] shows as "quick,
            // rapid" and an empty list shows blank.
            holderBinding.synonyms.setText(synonyms.joinToString())

            // Each tap calls selectSpeakTranslateTo and then speak. It speaks the row's word, not
            // its synonyms.
            holderBinding.speakText.setOnClickListener {
                translator.selectSpeakTranslateTo()
                translator.speak(text)
            }
        }

    }

}
