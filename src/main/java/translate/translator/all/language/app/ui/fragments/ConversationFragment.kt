/*
 * Runs a spoken conversation translator for two speakers. Each side taps its own speak button, the
 * speech is recognized, translated between the repository's two selected languages, added to the
 * top of a chat list and read aloud. A speak tap records the side in currentCode and the
 * recognition language in selectedLang, then asks for the microphone permission; once it is
 * granted, the speech engine starts. The result callback uses currentCode to choose the
 * translation direction and whether a LeftData or RightData row is added. The translation runs on
 * the IO dispatcher, and the language labels are reread on view setup, after a flip and on every
 * resume.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.avirise.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.RvAdapterChat
import translate.translator.all.language.app.databinding.FragmentConversationBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.PermissionBuilder
import translate.translator.all.language.app.utils.ads.showImprovedBanner
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.LeftData
import translate.translator.all.language.app.utils.other.RightData
import translate.translator.all.language.app.utils.stt.STTEngine
import translate.translator.all.language.app.utils.stt.STTListener

class ConversationFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before the view exists throws.
     */
    lateinit var binding: FragmentConversationBinding
    /**
     * Created in onViewCreated before initSTTEngine registers the listener that uses it, so it is
     * set before any result arrives.
     */
    lateinit var translator: VoiceTranslation

    /**
     * These values are only compared with currentCode to tell which speaker produced the latest
     * recognition result.
     */
    val LEFT_CODE = 10
    val RIGHT_CODE = 20

    internal val rvAdapterChat = RvAdapterChat()
    /**
     * Resolved from the Koin scope on first access. The languages it holds are changed here by
     * flipLanguages and on the language screen.
     */
    internal val languageRepository: LanguageRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val sttEngine: STTEngine by lazy {
        STTEngine(requireContext())
    }
    private val permissionBuilder: PermissionBuilder by lazy {
        PermissionBuilder(this)
    }

    /**
     * Written by voiceInput and read later in the asynchronous result callback. Until the first
     * tap, results are treated as the left speaker's.
     */
    internal var currentCode = LEFT_CODE
    /**
     * Empty until the first speak tap, after which it holds the code of the side that tapped.
     */
    private var selectedLang: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Supremo.showImprovedBanner(
            requireActivity(),
            binding.adHolderB,
            "Translator5_banner_1681993980947"
        )
        // The listeners only navigate or log events, so they do not depend on the chat setup that
        // follows.
        setupListeners()
        translator = VoiceTranslation(requireContext())
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = rvAdapterChat
        // Sets the language labels and the click handlers for both pickers, both speak buttons and
        // the flip button.
        initChat()
        setEventOnBackPressed("conversation_back")
        initSTTEngine()
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            Event.sendEvent("conversation_back_icon")
            navigateBack()
        }
        binding.btnPremium.setOnClickListener {
            Constants.PAYWALL_CHAT_SCREEN_OPEN = true
            Event.sendEvent("conversation_prem")
            customRemoteConfig.goToPrem(requireActivity())
        }
    }

    private fun initChat() {
        setLang()

        binding.btnFirstLang.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("conversation_first_lang")
            // The LanguageToChange argument tells the language screen which of the two selected
            // languages to replace. onResume then shows the new name on return.
            findNavController().navigate(
                R.id.action_conversationFragment_to_languageFragment,
                bundleOf("languageToChange" to LanguageToChange.LANGUAGE_FROM)
            )
        }
        binding.btnSecondLang.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("conversation_second_lang")
            findNavController().navigate(
                R.id.action_conversationFragment_to_languageFragment,
                bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO)
            )
        }
        binding.btnSpeakLeft.setOnClickListener {
            Event.sendEvent("conversation_lang_user1")
            Supremo.skipNextShowOpenAds(1)
            voiceInput(LEFT_CODE, true)
        }
        binding.btnSpeakRight.setOnClickListener {
            Event.sendEvent("conversation_leng_user2")
            Supremo.skipNextShowOpenAds(1)
            voiceInput(RIGHT_CODE, false)
        }
        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("conversation_reverb")

            // Swaps the languages in the repository first, so that setLang reads the new order.
            languageRepository.flipLanguages()
            setLang()
            binding.btnRotateLanguage.playAnimation()
        }
    }

    /**
     * Registers the recognition listener and the permission callback. Nothing starts here:
     * recognition only begins after voiceInput requests the permission and it is granted.
     */
    fun initSTTEngine() {
        sttEngine.init(this)
        sttEngine.setListener(object : STTListener {
            override fun onResultText(resultText: String?) {
                if (resultText != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        var selectedLanguageCode1 = languageRepository.selectedLanguageCodeFrom
                        var selectedLanguageCode2 = languageRepository.selectedLanguageCodeTo
                        var isLeft = true
                        // Example: with from = en and to = fr, a right-side result is translated
                        // fr→en and spoken with the en voice. A left-side result goes en→fr.
                        if (currentCode == RIGHT_CODE) {
                            selectedLanguageCode1 = languageRepository.selectedLanguageCodeTo
                            selectedLanguageCode2 = languageRepository.selectedLanguageCodeFrom
                            isLeft = false
                        }
                        // A blank recognition leaves without a network request, a row or any
                        // speech.
                        if (resultText.isEmpty()) return@launch
                        val translation =
                            LangJsonParser.translateByDirectRequest(
                                resultText, selectedLanguageCode1, selectedLanguageCode2
                            )

                        // The list change, speech output, adapter notification and scrolling
                        // run on the main thread. Only the translation request runs on IO.
                        withContext(Dispatchers.Main) {
                            // Rows are inserted at index 0, so the newest message is first.
                            // notifyItemInserted(0) and scrollToPosition(0) below keep the view on
                            // it.
                            if (isLeft) {
                                rvAdapterChat.item.add(
                                    0, LeftData(
                                        0,
                                        resultText,
                                        getTextFromVoice(translation)
                                    )
                                )
                            } else {
                                rvAdapterChat.item.add(
                                    0, RightData(
                                        0,
                                        resultText,
                                        getTextFromVoice(translation)
                                    )
                                )
                            }
                            // The voice is chosen from the target code, because the spoken text is
                            // the translation and not the original speech.
                            translator.selectSpeakTranslateByLanguageCode(selectedLanguageCode2)
                            // Only the part of the result before the dictionary section is spoken
                            // and shown.
                            translator.speakOrStop(
                                getTextFromVoice(
                                    translation
                                )
                            )
                            rvAdapterChat.notifyItemInserted(0)
                            binding.rv.scrollToPosition(0)
                        }
                    }
                }
            }

            override fun onError(error: Int) {
            }

        })

        permissionBuilder.setPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
            .setPermissionListener(object : PermissionBuilder.PermissionResultListener {
                override fun onPermissionGranted() {
                    // Recognition uses whatever selectedLang held when the permission result
                    // arrived.
                    sttEngine.startSpeech(selectedLang)
                }

                override fun onDoNotAskAgain() {

                }

                override fun onPermissionDenied() {

                }
            })
    }

    /**
     * Stores which side spoke and the language that side speaks. The result callback and the
     * permission callback read these values later.
     */
    private fun voiceInput(code: Int, left: Boolean) {
        Supremo.skipNextShowOpenAds(1)
        permissionBuilder.request()
        currentCode = code
        // The left speaker uses the "from" language and the right speaker the "to" language,
        // matching the labels that setLang puts on btnSpeakLeft and btnSpeakRight.
        selectedLang = if (left) languageRepository.selectedLanguageCodeFrom else languageRepository.selectedLanguageCodeTo
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the labels after returning from the language screen, where the repository's
        // selection may have changed.
        setLang()
    }

    /**
     * The picker buttons and speak buttons show the same two names. This keeps each speaker's
     * button in sync with the direction used for translation.
     */
    private fun setLang() {
        binding.btnFirstLang.text = languageRepository.selectedLanguageNameFrom
        binding.btnSecondLang.text = languageRepository.selectedLanguageNameTo
        binding.btnSpeakLeft.text = languageRepository.selectedLanguageNameFrom
        binding.btnSpeakRight.text = languageRepository.selectedLanguageNameTo
    }

    // Keeps only the text before the dictionary section of a translation result.
    internal fun getTextFromVoice(str: String): String {
        // Example: "Bonjour\n\n###dict…" splits into two parts and gives "Bonjour"; a string
        // without the marker is returned whole; an empty string gives "".
        return if (str.isNotEmpty()) {
            val arrResult = str.split("\n\n###dict").toTypedArray()
            if (arrResult.size > 1) {
                arrResult[0]
            } else {
                arrResult[0]
            }
        } else ""
    }


}
