/*
 * Shows a searchable list of languages for choosing either the source or the target side of a
 * translation, above a short row of recently chosen languages, and lets premium users download or
 * delete an offline model for each language. Arguments read in onCreate decide which side is being
 * edited and whether the screen was opened from a service or from phrases. displayLanguageList
 * then builds both adapters, and one shared clickHandler serves both lists. Recent picks are
 * stored as Gson JSON in shared preferences. Offline status goes from ABSENT to LOADING to the
 * state OfflineTranslate reports, and each change is pushed to both adapters.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.avirise.supremo.supremo.base.Supremo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.LanguageAdapter
import translate.translator.all.language.app.adapter.LanguageAdapter.Action
import translate.translator.all.language.app.adapter.LanguageAdapter.LanguageType
import translate.translator.all.language.app.data.PrData
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.SecondSelectedLang
import translate.translator.all.language.app.databinding.FragmentLanguageBinding
import translate.translator.all.language.app.ext.readAssetsFile
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.model.LanguageModel
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.language.offline.OfflineLanguagesViewModel
import translate.translator.all.language.app.translator.offline.OfflineTranslate
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.widget.TranslateWidgetController

class LanguageFragment : BaseFragment() {

    lateinit var binding: FragmentLanguageBinding
    /**
     * Which side of the language pair a pick overwrites; it stays LANGUAGE_FROM when the fragment
     * gets no arguments.
     */
    private var languageToChange: LanguageToChange = LanguageToChange.LANGUAGE_FROM
    /**
     * True when a service opened the screen, so closing it finishes the activity instead of
     * popping the navigation stack.
     */
    private var isFromService = false
    /**
     * True when opened from phrases, which limits both lists to the language codes listed in the
     * data.json asset.
     */
    private var isFromPhrases = false

    lateinit var langCodeList: Array<String>
    var langList: Array<String>? = null
    lateinit var list: List<LanguageModel>
    var mRecyclerViewAdapter: LanguageAdapter? = null
    var mRecentAdapter: LanguageAdapter? = null
    /**
     * Full language list passed to the bottom adapter. It is built in the same order as
     * langCodeList, and in phrases mode it is replaced by a filtered copy.
     */
    var dataClassArrayList: ArrayList<LangData> = ArrayList()
    /**
     * Recent languages shown in the top list; it stays empty in offline mode, which hides
     * borderBox in onResume.
     */
    var dataList: ArrayList<LangData> = ArrayList()


    private val languageRepository: LanguageRepository by inject()

    val database: AppDatabase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            languageToChange =
                bundle.getSerializable(ARG_LANGUAGE_TO_CHANGE) as LanguageToChange

            isFromService = bundle.getBoolean(ARG_LANGUAGE_TO_CHANGE_IS_FROM_SERVICE)

            isFromPhrases = bundle.getBoolean(ARG_LANGUAGE_TO_CHANGE_IS_FROM_PHRASES)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        DarkLightTheme.statusBarColor(requireActivity())
        // mSharedPreferences is not declared in this class; it is assigned here once the view
        // exists and a context is available.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setEventOnBackPressed("transl_history_back")

        binding.btnBack.setOnClickListener {
            Event.sendEvent("transl_history_back_icon")
            // Coming from a service, both branches finish the activity. Only when the app is not
            // in the foreground is the widget's select-language action cleared first.
            if (isFromService) {
                if (appInForeground) {
                    requireActivity().finish()
                } else {
                    TranslateWidgetController.setSelectLangAction(false)
                    requireActivity().finish()
                }
            } else {
                navigateBack()
            }

        }

        binding.btnPremium.setOnClickListener {
            Event.sendEvent("transl_history_premium")
            customRemoteConfig.goToPrem(requireActivity())
        }
        binding.etSearch.setOnClickListener{
            Event.sendEvent("transl_history_search_lang")

        }
        displayLanguageList()
    }

    private fun displayLanguageList() {
        binding.rvBottom.hasFixedSize()
        binding.rvBottom.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTop.hasFixedSize()
        binding.rvTop.layoutManager = LinearLayoutManager(requireContext())

        // The four SearchView icons are tinted grey_text with MULTIPLY, and the query text gets
        // textColor, so the search bar follows the theme colors.
        binding.etSearch.findViewById<ImageView>(R.id.search_button).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.grey_text), PorterDuff.Mode.MULTIPLY
        )
        binding.etSearch.findViewById<ImageView>(R.id.search_close_btn).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.grey_text), PorterDuff.Mode.MULTIPLY
        )
        binding.etSearch.findViewById<ImageView>(R.id.search_voice_btn).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.grey_text), PorterDuff.Mode.MULTIPLY
        )
        binding.etSearch.findViewById<ImageView>(R.id.search_mag_icon).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.grey_text), PorterDuff.Mode.MULTIPLY
        )
        binding.etSearch.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))

        // language_name and language_code are parallel arrays, so index i in one names the
        // language whose code is at index i in the other.
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        val langFrom = languageRepository.selectedLanguageCodeFrom
        val langTo = languageRepository.selectedLanguageCodeTo
        langList?.let {

            // The list is cleared first so that rebuilding the view does not add every language a
            // second time.
            dataClassArrayList.clear()

            for (i in langList!!.indices) {
                addData(langList!![i], langCodeList[i])
            }
        }
        // Hide the language already selected on the other side
        for ((i, _) in langList!!.withIndex()) {
            if (languageToChange == LanguageToChange.LANGUAGE_FROM && langTo == langCodeList[i]) {
                // The removal uses index i from the parallel arrays. For example, if langTo is the
                // code at index 3, the fourth entry is dropped from the FROM list. Only entries
                // before the removed one keep matching indices, so this assumes the other side's
                // code appears once.
                dataClassArrayList.removeAt(i)
            } else if (languageToChange == LanguageToChange.LANGUAGE_TO && langFrom == langCodeList[i]) {
                dataClassArrayList.removeAt(i)
            }
        }

        if (isFromPhrases) {
            val phrasesCodes = phrasesLanguageCodes()
            // Filtering by code happens after the opposite language is removed, so phrases mode
            // shows only phrase languages other than the one on the other side.
            dataClassArrayList = ArrayList(dataClassArrayList.filter {
                phrasesCodes.contains(it.mLangCode)
            })
        }

        // currentLang() gives the adapter the code already chosen for the side being edited.
        mRecyclerViewAdapter =
            LanguageAdapter(
                requireContext(),
                dataClassArrayList,
                currentLang(),
                LanguageAdapter.LanguageType.ALL,
                clickHandler
            )
        binding.rvBottom.adapter = mRecyclerViewAdapter

        val viewModel = ViewModelProvider(this).get(OfflineLanguagesViewModel::class.java)
        // The recent row and the per-language download states are set up only outside offline
        // mode.
        if (!isOfflineTranslate()) {

            dataList = getArrayList()
            mRecentAdapter =
                LanguageAdapter(
                    requireContext(),
                    dataList,
                    currentLang(),
                    LanguageAdapter.LanguageType.LAST,
                    clickHandler
                )
            binding.rvTop.adapter = mRecentAdapter
            mRecentAdapter?.notifyDataSetChanged()

            val downloadedLanguagesList =
                resources.getStringArray(R.array.offline_language_code).toList()

            // Every code in offline_language_code starts as ABSENT in both lists before any live
            // state arrives.
            mRecentAdapter?.setItemStatus(downloadedLanguagesList, RemoteModelStatus.ABSENT)
            mRecyclerViewAdapter?.setItemStatus(downloadedLanguagesList, RemoteModelStatus.ABSENT)

            // The lambda's list shadows the resource list above. Codes the view model reports as
            // loading are set to LOADING in both adapters each time the LiveData emits, and only
            // while the view lifecycle is active.
            viewModel.loadingLanguagesList.observe(viewLifecycleOwner) { downloadedLanguagesList ->

                mRecentAdapter?.setItemStatus(downloadedLanguagesList, RemoteModelStatus.LOADING)
                mRecyclerViewAdapter?.setItemStatus(
                    downloadedLanguagesList,
                    RemoteModelStatus.LOADING
                )
            }

        }

        OfflineTranslate().getDownloadedLanguagesList(object :
            OfflineTranslate.OnDownloadedLanguagesListListener {

            // Both adapters get the codes whose models are already on the device, together with
            // the offline-mode flag. Outside offline mode the view model is then asked to look for
            // downloads still running, which feeds the observer above.
            override fun onSuccess(downloadedLanguages: List<String>) {
                mRecyclerViewAdapter?.setAvailableOfflineLanguages(
                    downloadedLanguages,
                    isOfflineTranslate()
                )
                mRecentAdapter?.setAvailableOfflineLanguages(
                    downloadedLanguages,
                    isOfflineTranslate()
                )
                if (!isOfflineTranslate()) {
                    viewModel.checkForDownloadingLanguages()
                }
            }


        })


        binding.etSearch.setOnCloseListener {
            // Returning false keeps the SearchView's default close behavior of clearing the query
            // and collapsing.
            false
        }
        binding.etSearch.setOnSearchClickListener {

        }
        binding.etSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke re-filters only the full list; the recent row is never filtered.
            override fun onQueryTextChange(newText: String): Boolean {
                if (mRecyclerViewAdapter!!.itemCount > 0) {
                    mRecyclerViewAdapter!!.filter(newText)
                } else {
                    mRecyclerViewAdapter!!.filter(newText)

                }

                return false
            }
        })

    }


    /**
     * Returns the repository's code for the side this screen edits: selectedLanguageCodeFrom for
     * LANGUAGE_FROM and selectedLanguageCodeTo otherwise.
     */
    private fun currentLang(): String {
        return if (languageToChange == LanguageToChange.LANGUAGE_FROM) languageRepository.selectedLanguageCodeFrom else languageRepository.selectedLanguageCodeTo

    }

    private fun addData(lang: String, langCode: String) {
        val data = LangData()
        data.mLang = lang
        data.mLangCode = langCode
        dataClassArrayList.add(data)
    }

    /**
     * Serializes the whole recent list to JSON under "last_list" in the "shared_prefs" file;
     * apply() writes in the background, and getArrayList reads the same key.
     */
    private fun saveArrayList(list: ArrayList<LangData>) {

        val sharedPref = requireActivity().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString("last_list", json)
        editor.apply()

    }

    private fun getArrayList(): ArrayList<LangData> {
        val sharedPref = requireActivity().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)
        val gson = Gson()
        // "[]" is the default when nothing has been saved yet, so the first run parses to an empty
        // list instead of failing.
        val json: String = sharedPref.getString("last_list", "[]")!!
        val type = object : TypeToken<ArrayList<LangData>>() {}.type
        var arrayList: ArrayList<LangData> = gson.fromJson(json, type)

        // In phrases mode the stored recents are filtered before they are returned, and the list
        // saved back after a pick is filtered too. Entries for non-phrase languages are therefore
        // dropped from storage once a pick is made in this mode.
        if (isFromPhrases) {
            val phrasesCodes = phrasesLanguageCodes()
            arrayList = ArrayList(arrayList.filter {
                phrasesCodes.contains(it.mLangCode)
            })
        }

        return arrayList

    }

    /**
     * Reads and parses the data.json asset on every call. It is called from displayLanguageList
     * and from getArrayList, which runs on each pick.
     */
    private fun phrasesLanguageCodes(): List<String> {
        val gson = Gson()

        val jsonString = requireContext().assets.readAssetsFile("data.json")
        val datClass = gson.fromJson(jsonString, PrData::class.java)
        return datClass.phrasesConversation.map { it.langCode }
    }

    /**
     * One handler serves both lists. type tells which list was tapped, and position is the row
     * inside that list.
     */
    private val clickHandler: (LangData, LanguageType, Action, Int) -> Unit =
        { langData, type, action, position ->
            when (action) {
                Action.CHANGE_LANGUAGE -> {

                    val arrayList: ArrayList<LangData> = getArrayList()

                    // Keep at most the four most recent languages
                    if (arrayList.none { it.mLangCode == langData.mLangCode }) {
                        arrayList.add(langData)
                    }
                    // A new code is appended at the end, so the oldest entry sits at index 0. With
                    // four saved, a fifth pick makes five and index 0 is dropped, leaving four.
                    // Picking a code that is already saved neither adds it nor moves it.
                    if (arrayList.size > 4) {
                        arrayList.removeAt(0)
                    }
                    saveArrayList(arrayList)

                    // The repository holds the selection, so the caller reads the new value from
                    // there once this screen closes.
                    when (languageToChange) {
                        LanguageToChange.LANGUAGE_FROM -> languageRepository.selectedLanguageCodeFrom =
                            langData.mLangCode
                        LanguageToChange.LANGUAGE_TO -> languageRepository.selectedLanguageCodeTo =
                            langData.mLangCode
                        else -> {}
                    }

                    // Only the target side is also written to the database, through
                    // updateSecondLang inside lifecycleScope, because the DAO call runs in a
                    // coroutine.
                    if (languageToChange == LanguageToChange.LANGUAGE_TO) {
                        lifecycleScope.launch {
                            database.languageDao().updateSecondLang(
                                SecondSelectedLang(
                                    langCode = langData.mLangCode
                                )
                            )
                        }

                    }


                    // The screen closes the same way whether it was a service or navigation that
                    // opened it, as with the back button.
                    if (isFromService) {
                        TranslateWidgetController.setSelectLangAction(false)
                        requireActivity().finish()
                    } else {
                        findNavController().popBackStack()
                    }
                }
                Action.DOWNLOAD_LANGUAGE -> {
                    // Non-premium users are sent to the premium screen instead of changing any
                    // model.
                    if (App.isPremium()) {
                        when (langData.status) {
                            RemoteModelStatus.DOWNLOADED -> {
                                // A model already on the device is deleted instead of downloaded.
                                // The code is lowercased before it is passed to OfflineTranslate,
                                // as startLoading's caller also does.
                                OfflineTranslate().deleteLanguageModel(
                                    requireContext(),
                                    langData.mLangCode.lowercase()
                                ) {
                                    langData.status = RemoteModelStatus.ABSENT

                                    // The list that was tapped refreshes its own row by position.
                                    // The other list finds the same language through
                                    // updateElementByLanguageModel, because its positions differ.
                                    when (type) {
                                        LanguageType.ALL -> {
                                            mRecyclerViewAdapter?.notifyItemChanged(position)
                                            mRecentAdapter?.updateElementByLanguageModel(langData)
                                        }
                                        LanguageType.LAST -> {
                                            mRecyclerViewAdapter?.updateElementByLanguageModel(
                                                langData
                                            )
                                            mRecentAdapter?.notifyItemChanged(position)
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            else -> startLoading(
                                langData,
                                position,
                                langData.mLangCode.lowercase(),
                                type
                            )
                        }
                    }else{
                        customRemoteConfig.goToPrem(requireActivity())
                    }
                }
                else -> {}
            }
        }

    /**
     * Marks the row LOADING and refreshes both lists right away. It then starts the download, and
     * the callback writes the final status and refreshes both lists again in the same way.
     */
    private fun startLoading(
        langData: LangData,
        position: Int,
        newLocaleCode: String,
        type: LanguageType
    ) {
        langData.status = RemoteModelStatus.LOADING
        when (type) {
            LanguageType.ALL -> {
                mRecyclerViewAdapter?.notifyItemChanged(position)
                mRecentAdapter?.updateElementByLanguageModel(langData)
            }
            LanguageType.LAST -> {
                mRecyclerViewAdapter?.updateElementByLanguageModel(langData)
                mRecentAdapter?.notifyItemChanged(position)
            }
            else -> {}
        }
        OfflineTranslate().downloadLanguageModel(
            requireContext(),
            newLocaleCode
        ) { downloadLanguageStatus ->
            when (downloadLanguageStatus) {
                OfflineTranslate.DownloadLanguageStatus.DOWNLOADED -> langData.status =
                    RemoteModelStatus.DOWNLOADED
                // Both failure results map to NONE, so the row shows no model. Any other result
                // leaves the status at LOADING.
                OfflineTranslate.DownloadLanguageStatus.NOT_DOWNLOADED -> langData.status =
                    RemoteModelStatus.NONE
                OfflineTranslate.DownloadLanguageStatus.NOT_SUPPORT -> langData.status =
                    RemoteModelStatus.NONE
                else -> {}
            }
            when (type) {
                LanguageType.ALL -> {
                    mRecyclerViewAdapter?.notifyItemChanged(position)
                    mRecentAdapter?.updateElementByLanguageModel(langData)
                }
                LanguageType.LAST -> {
                    mRecyclerViewAdapter?.updateElementByLanguageModel(langData)
                    mRecentAdapter?.notifyItemChanged(position)
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The banner is requested each time the fragment resumes.
        Supremo.showBanner(requireActivity(), binding.frameBanner, "Translator5_banner_1681993980947")

        // The recent box is shown only if dataList held entries when the view was built; a pick
        // closes the screen, so the list does not change while it is visible.
        if (dataList.size > 0) {
            binding.borderBox.visibility = View.VISIBLE
        } else {
            binding.borderBox.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Bundle keys read in onCreate. A caller passes a LanguageToChange under the first key and
         * optional booleans under the other two.
         */
        const val ARG_LANGUAGE_TO_CHANGE = "languageToChange"
        const val ARG_LANGUAGE_TO_CHANGE_IS_FROM_SERVICE = "languageToChangeIsFromService"
        const val ARG_LANGUAGE_TO_CHANGE_IS_FROM_PHRASES = "languageToChangeIsFromPhrases"

    }
}
