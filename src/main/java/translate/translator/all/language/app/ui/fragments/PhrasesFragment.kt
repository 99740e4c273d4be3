/*
 * Shows the phrases of one phrase book as a list, pairing each phrase in the selected source
 * language with the phrase at the same index in the target language. A speaker button on each row
 * reads that translation aloud. The arguments read in onCreate choose the book, its image and its
 * title. onViewCreated sets up the buttons, the banner, the VoiceTranslation instance and both
 * language codes before it calls fetchItems, which needs all of them. createItemList builds a list
 * of phrase rows with an optional native ad row, and the anonymous adapter turns these into the
 * two holder types that share BaseHolder.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.avirise.supremo.supremo.base.Supremo
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.databinding.FragmentPhrasesBinding
import translate.translator.all.language.app.databinding.NativeAdItemBinding
import translate.translator.all.language.app.databinding.PhraseItemBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.model.NativeAd
import translate.translator.all.language.app.model.PhItem
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.model.PhraseItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.utils.ads.showImprovedBanner
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme

class PhrasesFragment : BaseFragment() {
    lateinit var binding: FragmentPhrasesBinding

    private val languageRepository: LanguageRepository by inject()


    /**
     * Filled from the arguments in onCreate, falling back to 0, 0 and "" when a key is missing;
     * they stay null when there is no arguments bundle.
     */
    private var id: Int? = null
    private var imgTitle: Int? = null
    private var bookTitle: String? = null

    /**
     * Created in onViewCreated before fetchItems, and used by every Holder click handler.
     */
    lateinit var translator: VoiceTranslation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getInt("id", 0)
            imgTitle = it.getInt("img_src", 0)
            bookTitle = it.getString("title", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DarkLightTheme.statusBarColor(requireActivity())
        binding = FragmentPhrasesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setEventOnBackPressed("phrases_back")

        Supremo.showImprovedBanner(
            requireActivity(),
            binding.adHolderB,
            "Translator5_banner_1681993980947"
        )
        binding.btnBack.setOnClickListener {
            Event.sendEvent("phrases_back_icon")
            navigateBack()
        }

        binding.btnPremium.setOnClickListener {
            Event.sendEvent("phrases_prem")
            customRemoteConfig.goToPrem(requireActivity())
        }

        translator = VoiceTranslation(requireContext())


        // createItemList reads both codes, so they must be set before fetchItems runs.
        firstLang = languageRepository.selectedLanguageCodeFrom
        secondLang = languageRepository.selectedLanguageCodeTo


        fetchItems()

    }

    private fun fetchItems() {
        // imgTitle holds a drawable resource id taken from the "img_src" argument.
        binding.itemImage.setImageResource(imgTitle!!)
        binding.itemTitle.text = bookTitle
        val list = createItemList()
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = object : RecyclerView.Adapter<BaseHolder>() {
            // Returns type 2 only for NativeAd. PhItem and any other item get type 1, and
            // onCreateViewHolder turns 1 into Holder and every other type into NativeHolder.
            override fun getItemViewType(position: Int): Int {

                return when {
                    list[position] is PhItem -> {
                        1
                    }
                    list[position] is NativeAd -> {
                        2
                    }
                    else -> {
                        1
                    }
                }

            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
                return when (viewType) {
                    1 -> {
                        Holder(
                            PhraseItemBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            )
                        )
                    }
                    else -> {
                        NativeHolder(
                            NativeAdItemBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            )
                        )
                    }
                }
            }

            // Only phrase rows are bound here, because NativeHolder sets its key once in its init
            // block.
            override fun onBindViewHolder(holder: BaseHolder, position: Int) {
                if (holder is Holder) {
                    holder.bind((list[position]))
                }
            }

            override fun getItemCount(): Int {
                return list.size
            }


        }
    }

    private fun createItemList(): List<PhraseItem> {
        // Picks the phrase book whose id equals the id argument.
        val bookItem =
            PhraseBookItem.praseBooks?.firstOrNull { it is PhraseBookItem && it.id == id } as PhraseBookItem
        // Each language is looked up by code in the book's map. A lookup gives null when the book
        // has no entry for that code.
        val firstLanguage = bookItem.map.firstOrNull { it.langCode == firstLang }
        val secondLanguage = bookItem.map.firstOrNull { it.langCode == secondLang }
        val list = mutableListOf<PhraseItem>()



        // The source language alone sets the list length, so the list is empty when it has no
        // entry or no data. The target text falls back to "" when the target language is missing.
        firstLanguage?.let {
            it.data?.let {
                for ((i, el) in it.withIndex()) {
                    // A native ad is placed before the sixth phrase when one is loaded
                    if (i == 5) {
                        if (Supremo.isNativeAvailable("Translator5_native_1681993997477"))
                        list.add(NativeAd())
                    }
                    // The loop index becomes the PhItem id, so ids stay 0..n-1 even after an ad is
                    // inserted. For example, 8 phrases with an ad give 9 rows: phrases 0–4, the
                    // ad, then phrases 5–7.
                    list.add(PhItem(i, el, secondLanguage?.data?.get(i) ?: ""))
                }

            }
        }

        return list
    }

    inner class Holder(val binding: PhraseItemBinding) : BaseHolder(binding.root) {
        fun bind(item: PhraseItem) {
            if (item is PhItem) {

                // A tap logs an event for the phrase index, switches speech to the target language
                // and speaks the translation with every "/" removed.
                binding.mic.setOnClickListenerGlobalWithProtect {
                    sendEventWithPosition(item.id)
                    translator.selectSpeakTranslateTo()
                    translator.speak(item.translate.replace("/", ""))
                }
                binding.text.text = item.text
                binding.translate.text = item.translate
            }
        }
    }

    /**
     * Only indexes 0 to 4 send an event. Any other position logs nothing.
     */
    fun sendEventWithPosition(position: Int) {
        when (position) {
            0 -> {
                Event.sendEvent("phrases_listen_first")
            }
            1 -> {
                Event.sendEvent("phrases_listen_second")

            }
            2 -> {
                Event.sendEvent("phrases_listen_third")
            }
            3 -> {
                Event.sendEvent("phrases_listen_fourth")
            }
            4 -> {
                Event.sendEvent("phrases_listen_fifth")
            }
        }
    }

    /**
     * Both are assigned from LanguageRepository in onViewCreated and read only in createItemList.
     */
    lateinit var firstLang: String
    lateinit var secondLang: String

    /**
     * Sets its ad key once when the view is created. The adapter never rebinds it, so a recycled
     * ad row keeps that key.
     */
    inner class NativeHolder(itemBinding: NativeAdItemBinding) : BaseHolder(itemBinding.root) {
        init {
            itemBinding.nativeHolder.setKey("Translator5_native_1681993997477")
        }
    }

    /**
     * Common supertype, so the single adapter can create both phrase rows and ad rows.
     */
    open inner class BaseHolder(view: View) : RecyclerView.ViewHolder(view)
}
