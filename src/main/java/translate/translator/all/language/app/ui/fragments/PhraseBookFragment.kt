/*
 * Shows the phrase-book category list with native ad rows mixed in, a banner, and two language
 * buttons; some navigation waits until an interstitial callback runs. onViewCreated opens the
 * preferences, starts the banner, wires the buttons and calls setItems, which builds an adapter
 * over the shared praseBooks list in PhraseBookItem's companion. Each list entry picks its row
 * type: Holder draws a category and counts taps in SharedPreferences, and NativeAdHolder hosts an
 * ad. The language labels come from LanguageRepository and are redrawn in onResume, so changes
 * made by the language picker or by a flip appear when the screen shows again.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.avirise.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentPhraseBookBinding
import translate.translator.all.language.app.databinding.NativeAdItem1Binding
import translate.translator.all.language.app.databinding.PhraseBookItemBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.model.NativeAd
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.model.PhraseBookItem.Companion.praseBooks
import translate.translator.all.language.app.model.PhraseItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.ads.showImprovedBanner
import translate.translator.all.language.app.utils.firebase.Event

class PhraseBookFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by every later handler; because it is lateinit, reading it
     * before onCreateView throws.
     */
    lateinit var binding: FragmentPhraseBookBinding

    private val languageRepository: LanguageRepository by inject()
    /**
     * Both are set in onViewCreated; the one Editor made there is reused for every tap on a
     * category row.
     */
    var sharedPreferences: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
    /**
     * Key of the persisted tap counter that Holder reads and increments.
     */
    private  val adsKey = "adsKey"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhraseBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tap counter lives in this file, so it persists across launches.
        sharedPreferences = context?.getSharedPreferences("PREFS",Context.MODE_PRIVATE)
        editor = sharedPreferences?.edit()


        // Loads the banner into adHolderB for this screen's lifetime.
        Supremo.showImprovedBanner(
            requireActivity(), binding.adHolderB, "Translator5_banner_1681993980947"
        )
        setEventOnBackPressed("phrase_book_back")
        // The adapter must exist before the first layout pass, so it is built here rather than in
        // onResume.
        setItems()

        binding.btnBack.setOnClickListener {
            Event.sendEvent("phrase_book_back_icon")
            navigateBack()
        }

        binding.btnPremium.setOnClickListener {
            // The global flag is set before goToPrem opens the paywall.
            Constants.PAYWALL_PHRASE_SCREEN_OPEN = true
            Event.sendEvent("phrase_book_prem")
            customRemoteConfig.goToPrem(requireActivity())
        }

        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("phrase_book_reverb")
            // The flip runs only from the interstitial's callback, so the labels change after the
            // ad step completes.
            Supremo.showInter(
                requireActivity(), "Translator5_InterPhraseBook_1699535050086"
            ) { changeLang() }
        }

        binding.btnFirstLang.setOnClickListener {
            Event.sendEvent("phrase_book_left_lang")
            Supremo.showInter(
                requireActivity(), "Translator5_InterPhraseBook_1699535050086"
            ) {
                // Opens the language picker; the bundle marks the request as coming from phrases
                // and says that the source side is being changed.
                findNavController().navigate(
                    R.id.action_phraseBookFragment_to_languageFragment, bundleOf(
                        "languageToChangeIsFromPhrases" to true,
                        "languageToChange" to LanguageToChange.LANGUAGE_FROM
                    )
                )
            }
        }

        binding.btnSecondLang.setOnClickListener {
            Event.sendEvent("phrase_book_right_leng")
            Supremo.showInter(
                requireActivity(), "Translator5_InterPhraseBook_1699535050086"
            ) {
                // Same as the left button, but asks the picker to change the target language.
                findNavController().navigate(
                    R.id.action_phraseBookFragment_to_languageFragment, bundleOf(
                        "languageToChangeIsFromPhrases" to true,
                        "languageToChange" to LanguageToChange.LANGUAGE_TO
                    )
                )
            }
        }
    }

    /**
     * The repository is flipped first, so setupLanguages reads the swapped names, and then the
     * rotate animation plays.
     */
    private fun changeLang() {
        languageRepository.flipLanguages()
        setupLanguages()
        binding.btnRotateLanguage.playAnimation()
    }

    private fun setItems() {
        // MainActivity preloads the list on a background thread; if it has not finished yet, it
        // is loaded here.
        if (praseBooks == null) PhraseBookItem.preloadPraseBooks(requireContext())
        // The list is a single vertical column.
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = object : RecyclerView.Adapter<BaseHolder>() {
            // Category rows get type 1 and native ad entries type 2; any other item falls back to
            // type 1.
            override fun getItemViewType(position: Int): Int {
                val item = praseBooks?.get(position)
                return if (item is PhraseBookItem) 1 else if (item is NativeAd) 2 else 1
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {

                // The view type chosen above decides which holder is inflated; any type other than
                // 1 gets the ad layout.
                return if (viewType == 1) Holder(

                    PhraseBookItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
                else NativeAdHolder(
                    NativeAdItem1Binding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            override fun getItemCount(): Int {
                // Relies on praseBooks being non-null after the load in setItems; a null list here
                // throws.
                return praseBooks!!.size
            }

            override fun onBindViewHolder(holder: BaseHolder, position: Int) {
                val item = praseBooks!![position]
                holder.bind(item)
            }
        }
    }

    /**
     * A shared bind lets the adapter hand any item to any holder without checking its type.
     */
    abstract class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: PhraseItem)
    }

    /**
     * Inner, so it can use the fragment's lifecycleScope, preferences, getString and view.
     */
    inner class Holder(val binding: PhraseBookItemBinding) : BaseHolder(binding.root) {

        override fun bind(item: PhraseItem) {
            // Holder only draws PhraseBookItem entries; for any other item, bind does nothing.
            if (item is PhraseBookItem) {
                binding.root.setOnClickListenerGlobalWithProtect {
                    lifecycleScope.launch {

                    // Count phrase book openings; every fourth one shows an interstitial first
                    editor?.putInt(adsKey,sharedPreferences?.getInt(adsKey,1)!! + 1)
                        // apply() writes the new value to memory at once, so the read on the next
                        // line already sees it.
                        editor?.apply()

                        // The counter starts from a default of 1, so the first tap stores 2, the
                        // second 3 and the third 4; 4 rem 4 is 0, so the ad shows on the third tap
                        // and then on taps 7, 11 and so on.
                        if (sharedPreferences?.getInt(adsKey,1)!! != 0 && (sharedPreferences?.getInt(adsKey,1)!!.rem(4) == 0))
                        {
                            // The phrases screen opens only after the interstitial's callback,
                            // with the same bundle as the direct branch.
                            Supremo.showInter(
                                requireActivity(),
                                "Translator5_InterPhraseBook_1699535050086"
                            ) {
                                Event.sendEvent(item.eventTag)
                                val bundle = Bundle().apply {
                                    // The target screen receives the category id, its image
                                    // resource and its title already resolved to a string.
                                    putInt("id", item.id)
                                    putInt("img_src", item.resId)
                                    putString("title", getString(item.text))
                                }
                                // Navigation goes through the fragment's view, so if the view is
                                // gone when the callback fires, nothing happens.
                                view?.findNavController()?.navigate(R.id.phrasesFragment, bundle)
                            }
                        }
                        else
                        {
                            Event.sendEvent(item.eventTag)
                            val bundle = Bundle().apply {
                                putInt("id", item.id)
                                putInt("img_src", item.resId)
                                putString("title", getString(item.text))
                            }
                            view?.findNavController()?.navigate(R.id.phrasesFragment, bundle)
                        }
                    }
                }
                // The image and title are set on every bind, so recycled rows show the current
                // item.
                binding.itemImage.setImageResource(item.resId)
                binding.itemText.text = getString(item.text)
            }
        }

    }

    /**
     * The ad key is set once when the holder is created; bind is empty because ad rows carry no
     * per-item data.
     */
    inner class NativeAdHolder(itemBinding: NativeAdItem1Binding) :
        BaseHolder(itemBinding.root) {
        init {
            itemBinding.recyclerAdHolder.setKey("Translator5_native_1681993997477")
        }

        override fun bind(item: PhraseItem) {
        }
    }

    /**
     * Both button labels are read from the repository, which holds the current language pair.
     */
    private fun setupLanguages() {
        binding.btnFirstLang.text = languageRepository.selectedLanguageNameFrom
        binding.btnSecondLang.text = languageRepository.selectedLanguageNameTo
    }

    /**
     * onResume runs on first show and on return from the language picker, so it keeps the labels
     * up to date.
     */
    override fun onResume() {
        super.onResume()
        setupLanguages()
    }
}
