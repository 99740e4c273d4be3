/*
 * Shows the saved translation history newest first and lets the user replay, reopen or delete an
 * entry, with a banner and a list built by sortMediaArrayWithAds. History is stored as a JSON
 * array in AppPreferences. initRv parses it, reverses it, numbers each entry by its position and
 * attaches a new HistoryAdapter. deleteItem rewrites the JSON and calls initRv again, so the
 * screen and the ids are rebuilt from storage. The adapter calls back into the listener methods,
 * which rely on binding and voiceTranslation being set in onCreateView and onViewCreated.
 */
package translate.translator.all.language.app.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.avirise.supremo.supremo.base.Supremo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.HistoryAdapter
import translate.translator.all.language.app.databinding.FragmentHistoryBinding
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.model.NativeAdData
import translate.translator.all.language.app.model.NativeAdItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.RecyclerViewItem
import translate.translator.all.language.app.utils.ads.showImprovedBanner
import translate.translator.all.language.app.utils.ads.sortMediaArrayWithAds
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme

class HistoryFragment : BaseFragment(), HistoryAdapter.OnHistoryItemClickListener {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentHistoryBinding
    /**
     * Stays null until initRv finds at least one entry; after that it holds the adapter from the
     * latest run of initRv that had entries.
     */
    private var mRecyclerViewAdapter: HistoryAdapter? = null
    /**
     * Created in onViewCreated; onSpeakClick and onDestroyView both depend on it.
     */
    private lateinit var voiceTranslation: VoiceTranslation
    /**
     * After initRv, index i holds the entry whose id is i, and deleteItem removes entries by that
     * index.
     */
    private var historyArrayList: ArrayList<RecyclerViewItem> = arrayListOf()
    private val languageRepository: LanguageRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DarkLightTheme.statusBarColor(requireActivity())
        binding.rvHistorylist.layoutManager = LinearLayoutManager(requireContext())
        Supremo.showImprovedBanner(
            requireActivity(), binding.adHolderB, "Translator5_banner_1681993980947"
        )
        // Uses the same event name as the back button, so both back paths report identically.
        setEventOnBackPressed("transl_history1_back")
        voiceTranslation = VoiceTranslation(requireContext())

        initRv()
        initActions()

    }

    private fun initActions() {
        binding.btnBack.setOnClickListener {
            Event.sendEvent("transl_history1_back")
            navigateBack()
        }
        binding.btnPremium.setOnClickListener {
            // The shared flag is already true by the time goToPrem starts the premium flow.
            Constants.PAYWALL_HISTORY_SCREEN_OPEN = true
            customRemoteConfig.goToPrem(requireActivity())
        }

        binding.btnTranslateNow.setOnClickListener {
            findNavController().navigate(R.id.action_historyFragment_to_translationFragment)
        }
    }


    private fun initRv() {

        val gson = Gson()
        // Parsed as HistoryModel entries but held as RecyclerViewItem, so the loop below casts
        // each one back.
        historyArrayList = gson.fromJson(
            AppPreferences(requireContext()).history,
            object : TypeToken<ArrayList<HistoryModel>>() {}.type
        )

        if (historyArrayList.size > 0) {
            // Newest entries first; ids are the positions in this reversed list
            historyArrayList.reverse()
            // Example: stored [A, B, C] becomes [C, B, A] with ids 0, 1, 2.
            for (i in historyArrayList.indices) {
                val historyModel = historyArrayList[i] as HistoryModel
                historyModel.id = i
            }

            // The adapter receives the result of sortMediaArrayWithAds(3, 3, NativeAdItem()),
            // while deleteItem still indexes historyArrayList by id.
            mRecyclerViewAdapter = HistoryAdapter(
                requireActivity(),
                historyArrayList.sortMediaArrayWithAds(3, 3, NativeAdItem()),
                this
            )
            binding.rvHistorylist.adapter = mRecyclerViewAdapter
            binding.txtEmpty.visibility = View.GONE
            binding.btnTranslateNow.visibility = View.GONE
            binding.rvHistorylist.visibility = View.VISIBLE
        } else {
            // Empty state: the list is hidden and the button to start translating is shown.
            binding.txtEmpty.visibility = View.VISIBLE
            binding.btnTranslateNow.visibility = View.VISIBLE
            binding.rvHistorylist.visibility = View.GONE
        }
    }

    /**
     * Removes the entry at the given position in the reversed list, saves, then reloads. Example:
     * [C, B, A] with id 1 becomes [C, A], which is saved as [A, C].
     */
    private fun deleteItem(id: Int) {
        historyArrayList.removeAt(id)
        val recyclerItemsList =
            ArrayList(historyArrayList.filterNot { it is NativeAdData }).apply { reverse() }
        val gson = Gson()
        val jsonString = gson.toJson(recyclerItemsList)
        val preferences = AppPreferences(requireContext())
        preferences.history = jsonString
        // Reloading renumbers the ids, so positions and ids match again after every delete.
        initRv()
    }


    override fun onSpeakClick(historyModel: HistoryModel) {
        // The voice is chosen from the target language code before speaking, so the text is read
        // in that language.
        voiceTranslation.selectSpeakTranslateByLanguageCode(historyModel.languageCodeTo)
        voiceTranslation.speak(historyModel.textTranslateTo)
    }

    override fun onDeleteClick(item: Int) {
        Event.sendEvent("transl_history1_delete")
        deleteItem(item)
        // Runs on whichever adapter initRv last stored; if the history became empty, that is the
        // previous adapter.
        mRecyclerViewAdapter?.notifyDataSetChanged()
        requireContext().showToast(R.string.message_item_delete_successfully)
    }

    override fun onItemClick(historyModel: HistoryModel) {
        Event.sendEvent("transl_history1_first_history")

        // Both language codes are needed to restore the language pair; otherwise a toast is shown
        // and the screen does not navigate.
        if (historyModel.languageCodeFrom.isNotEmpty() && historyModel.languageCodeTo.isNotEmpty()) {
            // The repository selections are set before navigating, so they are already in place
            // when the translation screen opens.
            languageRepository.selectedLanguageCodeFrom = historyModel.languageCodeFrom
            languageRepository.selectedLanguageCodeTo = historyModel.languageCodeTo
            findNavController().navigate(
                R.id.action_historyFragment_to_translationFragment,
                bundleOf(
                    "searchString" to historyModel.textTranslateFrom,
                    "translateText" to historyModel.textTranslateTo
                )
            )
        } else {
            requireContext().showToast(R.string.message_failed_to_detect_language)
        }
    }

    override fun onDestroyView() {
        // Speech is stopped before the view is torn down, so it does not keep playing after the
        // screen is gone.
        voiceTranslation.stopSpeak()
        super.onDestroyView()
    }
}
