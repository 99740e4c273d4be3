/*
 * Lists the languages that have offline models, lets premium users download or delete each model,
 * and sends other users to the premium screen. The list first shows defaults built from string
 * resources, then is replaced when the asynchronous downloaded-models query answers. A view model
 * then reports which languages are still loading. Taps change an item's status in place and redraw
 * only that row.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.OfflineLanguagesAdapter
import translate.translator.all.language.app.databinding.FragmentOfflineTranslateBinding
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.language.offline.OfflineLanguagesViewModel
import translate.translator.all.language.app.translator.offline.OfflineTranslate
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.ui.BaseFragment

class OfflineTranslateFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: FragmentOfflineTranslateBinding
    /**
     * Stays null until bindOfflineRecycler runs, hence the safe calls wherever it is used.
     */
    private var offlineLanguagesAdapter: OfflineLanguagesAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOfflineTranslateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        bindOfflineRecycler()
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            navigateBack()
        }
    }

    private fun bindOfflineRecycler() {
        val viewModel = ViewModelProvider(this)[OfflineLanguagesViewModel::class.java]

        val localData = getDefaultLanguageItemList()
        // The callback receives the tapped item and its row position, and the position is reused
        // to redraw that row.
        offlineLanguagesAdapter = OfflineLanguagesAdapter(localData) { item, position ->
            if (App.isPremium()) {
                // Only DOWNLOADED leads to deletion; each other status, LOADING included, falls to
                // the download branch.
                when (item.status) {
                    RemoteModelStatus.DOWNLOADED -> {
                        // The code is lowercased because the downloaded-models list is matched
                        // against lowercase codes.
                        OfflineTranslate().deleteLanguageModel(requireContext(), item.mLangCode.lowercase()) {
                            item.status = RemoteModelStatus.ABSENT
                            offlineLanguagesAdapter?.notifyItemChanged(position)
                        }
                    }

                    else -> {
                        val newLocaleCode = item.mLangCode.lowercase()
                        startLoading(item, position, newLocaleCode)
                    }
                }
            } else {
                customRemoteConfig.goToPrem(requireActivity())
            }
        }
        binding.rvLanguages.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLanguages.adapter = offlineLanguagesAdapter

        // This answers asynchronously and replaces the initial list, rebuilding every item with a
        // status derived from the returned codes.
        OfflineTranslate().getDownloadedLanguagesList(object : OfflineTranslate.OnDownloadedLanguagesListListener {
            override fun onSuccess(downloadedLanguages: List<String>) {
                // The query may answer after the user has left the screen.
                if (!isAdded) return
                val data = getDefaultLanguageItemList()
                val modelData = data.map { item ->
                    val status = if (downloadedLanguages.contains(item.mLangCode.lowercase())) {
                        RemoteModelStatus.DOWNLOADED
                    } else {
                        RemoteModelStatus.ABSENT
                    }
                    LangData(item.mLang, item.mLangCode, status)
                }
                // Sort the list so that DOWNLOADED items are at the top
                val sortedList = modelData.sortedBy { it.status != RemoteModelStatus.DOWNLOADED }.toMutableList()
                offlineLanguagesAdapter?.setItems(sortedList)
                // Check the state of models that are still loading
                viewModel.checkForDownloadingLanguages()
            }
        })

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.loadingLanguagesList.observe(viewLifecycleOwner) {
            offlineLanguagesAdapter?.setLoadingItems(it)
        }
    }

    /**
     * Pairs names and codes by index, so language_name must have at least as many entries as
     * language_code. It then keeps only codes found in offline_language_code, using an exact,
     * case-sensitive match.
     */
    fun getDefaultLanguageItemList(): MutableList<LangData> {
        val localArray = resources.getStringArray(R.array.language_name)
        val localeCodeArray = resources.getStringArray(R.array.language_code)
        val languagesSupportedByModelArray = resources.getStringArray(R.array.offline_language_code)

        return localeCodeArray.mapIndexed { index, code ->
            LangData(mLang = localArray[index], mLangCode = code)
        }.filter { languagesSupportedByModelArray.contains(it.mLangCode) }.toMutableList()
    }

    private fun startLoading(item: LangData, position: Int, newLocaleCode: String) {
        // The row is marked LOADING and redrawn before the download starts, so the user sees
        // progress at once.
        item.status = RemoteModelStatus.LOADING
        offlineLanguagesAdapter?.notifyItemChanged(position)
        OfflineTranslate().downloadLanguageModel(requireContext(), newLocaleCode) { result ->
            when (result) {
                OfflineTranslate.DownloadLanguageStatus.DOWNLOADED -> item.status = RemoteModelStatus.DOWNLOADED
                // A failed download and an unsupported language both end as NONE; any other result
                // leaves the item in LOADING.
                OfflineTranslate.DownloadLanguageStatus.NOT_DOWNLOADED -> item.status = RemoteModelStatus.NONE
                OfflineTranslate.DownloadLanguageStatus.NOT_SUPPORT -> item.status = RemoteModelStatus.NONE
                else -> {}
            }
            offlineLanguagesAdapter?.notifyItemChanged(position)
        }
    }

}
