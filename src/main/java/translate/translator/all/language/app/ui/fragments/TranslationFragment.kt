/*
 * Hosts the translation screen: it takes text typed in the input field or delivered by arguments,
 * share intents, the widget, scanning or speech, and writes a translated result into the output
 * field. A translation starts in startTranslation, whose TranslatorExecution task splits the input
 * into chunks, translates each one off the main thread and hands the joined text to
 * showTranslationResult. showTranslationResult either writes the text to the output or opens a
 * list dialog, and onItemClick stores each shown result in a history list persisted as JSON. The
 * selected languages come from LanguageRepository, which is observed while the view exists, and
 * most button actions run inside the callback of Supremo.showInter.
 */
package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.avirise.supremo.supremo.base.Supremo
import com.canhub.cropper.CropImageContract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.nl.languageid.LanguageIdentification
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentTranslationBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.OnSelectedLanguageChangeListener
import translate.translator.all.language.app.translator.offline.OfflineTranslate
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.translator.text.Language
import translate.translator.all.language.app.translator.text.ListData
import translate.translator.all.language.app.translator.text.PreferenceTranslator
import translate.translator.all.language.app.translator.text.TransUtils
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.dialog.ScanProgressDialog
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.ui.view.translatemode.TranslateModeView
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.CameraPermissionChecker
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.ImageRecognitionUtil
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.PermissionBuilder
import translate.translator.all.language.app.utils.ads.showImprovedBanner
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.rateus.RateUsHandler
import translate.translator.all.language.app.utils.rateus.ShowRateUs
import translate.translator.all.language.app.utils.stt.STTEngine
import translate.translator.all.language.app.utils.stt.STTListener

/**
 * The fragment is also the click target of ItemListDialogFragment, which delivers the chosen line
 * to onItemClick, and it is notified of language changes through updateLanguages.
 */
class TranslationFragment : BaseFragment(), ItemListDialogFragment.ItemClickListener,
    OnSelectedLanguageChangeListener {
    /**
     * Request code that onActivityResult checks before it reads speech recognizer results.
     */
    var REQUEST_OK = 1

    internal lateinit var translator: VoiceTranslation
    /**
     * The recognized code is written into the repository as the "from" language as soon as
     * onCreate reads it.
     */
    private var recognizedLanguageCode: String? = null
    private var textFromRecognizer: String? = null
    var selected_lang: String? = null
    var speech_lag1: String? = null
    var speech_lag2: String? = null
    /**
     * The full list of recognizer results from the last speech activity result; only the first
     * entry is put into the input.
     */
    var thingsYouSaid: ArrayList<String>? = null
    var input_manager: InputMethodManager? = null
    /**
     * Filled with the result line and its dictionary lines just before the list dialog is shown.
     */
    lateinit var wordArray: List<String>

    /**
     * Gates auto-speak on the single-result path of showTranslationResult; a speech recognizer
     * result sets it to true.
     */
    var spBool = true
    /**
     * Raised by one for each translation request and wrapped to 0 once it reaches 10, so it stays
     * between 0 and 9.
     */
    var requestCounter = 2
    /**
     * Value 1 reverses the pair, translating speech_lag2 into speech_lag1; any other value
     * translates speech_lag1 into speech_lag2.
     */
    var languageDirection = 0
    private var langList: Array<String>? = null
    lateinit var langCodeList: Array<String>
    /**
     * At most one task is kept; startTranslation cancels the previous one before it creates a new
     * one.
     */
    private var translatorExecution: TranslatorExecution? = null
    private var langInputWidget: String? = null
    private var langOutPutWidget: String? = null
    /**
     * Holds HistoryModel entries loaded in onResume, capped at 100 by onItemClick.
     */
    var history_list: MutableList<Any> = ArrayList()
    private var translateMode: String = ""

    internal val languageRepository: LanguageRepository by inject()
    internal lateinit var binding: FragmentTranslationBinding

    /**
     * Has no replay, so a dictionary emitted while nothing collects it is dropped; onViewCreated
     * starts the only collector shown here.
     */
    internal val dictSharedFlow = MutableSharedFlow<Map<String, List<String>>>()
    /**
     * Registered while the fragment is constructed, because activity result launchers must be
     * registered before the fragment is started. A cancelled or failed crop does nothing; a
     * successful one shows the scan dialog, which TranslatorExecution later completes.
     */
    internal val cropImageContract =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                scanProgressDialog = ScanProgressDialog(requireContext()).also { it.show() }
                ImageRecognitionUtil.processingResult(requireActivity(), result, CropImageCallback(this))
            }
        }

    /**
     * Created lazily because requireContext only works once the fragment is attached.
     */
    private val sttEngine: STTEngine by lazy {
        STTEngine(requireContext())
    }

    private val permissionBuilder: PermissionBuilder by lazy {
        PermissionBuilder(this)
    }

    private var fromScan = false
    /**
     * A non-null dialog marks the running translation as coming from a scan: onPreExecute then
     * skips the progress bar, and onPostExecute finishes through the dialog's completion callback.
     */
    private var scanProgressDialog: ScanProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The widget texts read here are applied later by getTextFromWidget, once the binding
        // exists.
        if (arguments != null) {
            recognizedLanguageCode = requireArguments().getString("argRecognizedLanguageCode")
            recognizedLanguageCode?.let { languageRepository.setSelectedLanguageCodeFrom(it) }
            textFromRecognizer = requireArguments().getString("argTextFromRecognizer")
            langOutPutWidget = requireArguments().getString("argTextOutput")
            langInputWidget = requireArguments().getString("argTextInput")
        }
    }

    /**
     * Fills both fields only when the searched text and its translation are both present; one of
     * them alone is ignored.
     */
    private fun initHistoryTranslate() {
        val string = arguments?.getString(ARG_SEARCHED_TEXT)
        val strTranslate = arguments?.getString(ARG_TRANSLATED_TEXT)
        if (string != null && strTranslate != null) {
            binding.linearLayout3.visibility = View.VISIBLE
            binding.etInput.setText(string)
            binding.etOutput.setText(strTranslate)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTranslationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order of the calls matters: widget text is applied before the listeners are set, and the
     * history, speech and notification handling run before the intent is read. The translator is
     * assigned only after navigateFromNotification, so nothing that runs earlier may use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Event.sendEvent("main_opened")
        binding.nativeAd.setKey("Translator5_native_1681993997477")
        getTextFromWidget()
        prepareData()
        prepareViews()
        setupListeners()
        initHistoryTranslate()
        initSTTEngine()
        navigateFromNotification()
        // Created here, after the listeners are set, so listeners that use it must not fire before
        // this line.
        translator = VoiceTranslation(requireContext())
        languageDirection =
            PreferenceTranslator.getInstance(requireActivity()).getTargetLanguage()
        input_manager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any Throwable from this block is swallowed; a failure skips the remaining steps inside
        // it, but the back-press event and synonyms wiring below still run.
        try {
            val intent = requireActivity().intent
            val action = intent.action
            val type = intent.type
            if (Intent.ACTION_SEND == action && "text/plain" == type) {
                handleSharedText(intent)
            }
            val textSize = PreferenceTranslator.getInstance(requireActivity()).getTextSize()
            binding.etInput.setTextSize(textSize.toFloat())
            binding.etOutput.textSize = textSize.toFloat()
            val extras = requireActivity().intent.extras
            // A "text1" extra holds an input that is already translated: "text2" is shown as the
            // result without a new request, and "taal" holds the direction as a decimal string,
            // saved as the target language.
            if (extras != null && extras.containsKey("text1")) {
                binding.etInput.setText(extras.getString("text1"))
                binding.adHolderB.visibility = View.VISIBLE
                binding.nativeAd.visibility = View.GONE
                val str = extras.getString("text2")
                binding.etOutput.text = ""
                showTranslationResult(str)
                val direction = extras.getString("taal")
                languageDirection = if (direction != null) Integer.parseInt(direction) else null!!
                PreferenceTranslator.getInstance(requireActivity())
                    .setTargetLanguage(languageDirection)
            }
            // Saved state is restored after the extras, so on recreation the saved texts overwrite
            // what the extras wrote.
            restoreInputState(savedInstanceState)
            handleProcessTextIntent()
            // Scanned text arrives as an argument; it is shown in the input while the scan dialog
            // is up.
            if (textFromRecognizer != null) {
                fromScan = true
                binding.etInput.setText(textFromRecognizer)
                scanProgressDialog = ScanProgressDialog(requireContext()).also { it.show() }
                // The delay lets the scan dialog show for at least one second before it is
                // dismissed and the text is translated. Empty scanned text is never translated,
                // and the dialog is dismissed at once.
                lifecycleScope.launch {

                    if (binding.etInput.text.length > 0) {
                        Log.d("checkLoc", "success")
                        delay(1000)
                        binding.adHolderB.visibility = View.VISIBLE
                        binding.nativeAd.visibility = View.GONE
                        dismissScannerDialog()
                        convert()
                    } else dismissScannerDialog()
                }
            }
        } catch (ignored: Throwable) {
        }

        setEventOnBackPressed("translate_back")

        // A shared holder for the latest dictionary: the collector below gets it with every flow
        // value, and the synonyms tap hands the same holder to SynonymsDialogOpener.
        val dict = Ref.ObjectRef<Map<String, List<String>>>().apply { element = emptyMap() }
        binding.synonymsDialog.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("main_synonyms_tap")
            Supremo.showInter(requireActivity(), "Translator5_InterPhraseBook_1699535050086") {
                SynonymsDialogOpener(this@TranslationFragment, dict)(it)
            }
        }

        // The collection is tied to lifecycleScope, so it stops when the fragment is destroyed.
        lifecycleScope.launch {
            dictSharedFlow.collect(SynonymsFlowCollector(dict, this@TranslationFragment))
        }
    }

    /**
     * Wires speech input: a request goes through permissionBuilder, and only a granted
     * RECORD_AUDIO permission starts the engine. Errors, denial and "don't ask again" do nothing.
     */
    private fun initSTTEngine() {
        sttEngine.init(this)

        sttEngine.setListener(object : STTListener {
            override fun onError(error: Int) {
            }

            // A null result is ignored; a non-null one replaces the input and translates it at
            // once.
            override fun onResultText(resultText: String?) {
                resultText?.let {
                    binding.etInput.setText(it)
                    convert()
                }
            }

        })

        permissionBuilder.setPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
            .setPermissionListener(object : PermissionBuilder.PermissionResultListener {
                // Speech is recognized in the currently selected "from" language.
                override fun onPermissionGranted() {
                    sttEngine.startSpeech(languageRepository.getSelectedLanguageCodeFrom())
                }

                override fun onPermissionDenied() {

                }

                override fun onDoNotAskAgain() {

                }
            })
    }

    /**
     * Reads the mode passed in the "itemsOpenInTranslation" argument; a missing argument becomes
     * an empty string, which matches neither branch.
     */
    private fun navigateFromNotification() {
        translateMode = arguments?.getString("itemsOpenInTranslation") ?: ""
        // Opening the camera crop needs the camera permission first, and any exception from the
        // launch is only printed.
        if (translateMode == "MODE_CAMERA_DOCUMENT") {
            Event.sendEvent("translate_camera")
            CameraPermissionChecker(requireActivity()).check {
                try {
                    ImageRecognitionUtil.openCameraCrop(cropImageContract)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (translateMode == "MODE_VOICE") {
            // Voice mode starts from an empty input and shows the native ad unless the user is
            // premium.
            Event.sendEvent("translate_voice_recorder")
            binding.etInput.text.clear()
            binding.adHolderB.visibility = View.GONE
            if (!App.isPremium()) {
                binding.nativeAd.visibility = View.VISIBLE
            }
            voiceInput()
        }
    }

    /**
     * The language observer added here is removed in onDestroyView, so each view lifetime
     * registers exactly one.
     */
    private fun prepareData() {
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        languageRepository.addSelectedLanguageCodeObserver(languageObserver)
        // Text shared into the app is translated from onViewCreated, before onResume reads these.
        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
    }

    /**
     * Switches show the stored preferences. The Done action and the plain text input type control
     * what the keyboard's action key does.
     */
    private fun prepareViews() {
        binding.switchAutoSpeak.isChecked = isAutoSpeak()
        binding.switchOfflineTranslate.isChecked = isOfflineTranslate()
        binding.etInput.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etInput.setRawInputType(InputType.TYPE_CLASS_TEXT)
    }

    /**
     * Nothing happens when both widget texts are null or empty; otherwise both fields are set,
     * even if one of them is empty.
     */
    private fun getTextFromWidget() {
        if ((langOutPutWidget == null || langOutPutWidget!!.isEmpty())
            && (langInputWidget == null || langInputWidget!!.isEmpty())
        ) {
            return
        }

        binding.etInput.setText(langInputWidget)
        binding.etOutput.text = langOutPutWidget
        // Clearing both texts makes a later call return early, so a recreated view does not apply
        // the widget text a second time.
        langOutPutWidget = ""
        langInputWidget = ""
    }

    /**
     * Sets up every button, the switches, the mode buttons and the input watcher; most actions run
     * as the callback of Supremo.showInter instead of directly.
     */
    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            Event.sendEvent("translate_back_icon")
            navigateTo(R.id.action_translationFragment_to_mainFragment)
        }

        // The translation paywall flag is set only when the camera paywall flag is not already
        // set.
        binding.btnPremium.setOnClickListener() {
            if (!Constants.PAYWALL_CAMERA_SCREEN_OPEN) {
                Constants.PAYWALL_TRANSLATION_SCREEN_OPEN = true
            }
            Event.sendEvent("translate_prem")
            customRemoteConfig.goToPrem(requireActivity())
        }

        binding.btnHistory.setOnClickListener {
            Event.sendEvent("translate1_history")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                navigateTo(R.id.action_translationFragment_to_historyFragment)
            }
        }

        // Each change of the switch goes through showInter before AutoSpeakSwitchAction gets the
        // new checked state.
        binding.switchAutoSpeak.setOnCheckedChangeListener() { _, isChecked ->
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                AutoSpeakSwitchAction(this@TranslationFragment, isChecked)(it)
            }
        }

        // Offline changes go through switchOfflineTranslateCallback, which treats turning on and
        // turning off differently.
        binding.switchOfflineTranslate.setOnCheckedChangeListener(
            switchOfflineTranslateCallback
        )

        binding.translateModeButtons.addOnLanguageModeClickListener(object :
            TranslateModeView.OnLanguageModeClickListener {
            override fun onLanguageModeClick(translateMode: TranslateMode) {
                when (translateMode) {
                    TranslateMode.MODE_TEXT -> {
                        Event.sendEvent("translate1_font")
                    }

                    TranslateMode.MODE_CAMERA_DOCUMENT -> {
                        Event.sendEvent("translate_camera")
                        Supremo.skipNextShowOpenAds(1)
                        Supremo.showInter(
                            requireActivity(),
                            "Translator5_InterTranslation_1699534832819",
                        ) {
                            CameraCropPermissionAction(this@TranslationFragment)(it)
                        }
                    }

                    TranslateMode.MODE_STORAGE_DOCUMENT -> {
                        Event.sendEvent("translate1_image")
                        Supremo.skipNextShowOpenAds(1)
                        Supremo.showInter(
                            requireActivity(),
                            "Translator5_InterTranslation_1699534832819",
                        ) {
                            OpenGalleryCropAction(this@TranslationFragment)(it)
                        }
                    }

                    TranslateMode.MODE_CAMERA_RECOGNIZER -> {
                        Event.sendEvent("translate1_scanner")
                        Supremo.showInter(
                            requireActivity(),
                            "Translator5_InterTranslation_1699534832819",
                        ) {
                            ObjectDetectionPermissionAction(this@TranslationFragment)(it)
                        }
                    }

                    TranslateMode.MODE_VOICE -> {
                        Event.sendEvent("translate_voice_recorder")
                        Supremo.skipNextShowOpenAds(1)
                        Supremo.showInter(
                            requireActivity(),
                            "Translator5_InterTranslation_1699534832819",
                        ) {
                            LanguageModeClickAction(this@TranslationFragment)(it)
                        }
                    }

                    else -> {}
                }
            }
        })

        binding.shareIcon.setOnClickListenerWithProtect {
            Event.sendEvent("translate_share")
            Supremo.skipNextShowOpenAds(1)
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                ShareTextAction(this@TranslationFragment)(it)
            }
        }

        binding.bufferButton.setOnClickListener {
            Event.sendEvent("translate_copy")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                CopyTextAction(this@TranslationFragment)(it)
            }
        }

        binding.speechIcon.setOnClickListener {
            Event.sendEvent("translate_second_field_voice")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                if (languageDirection == 1) {
                    translator.selectSpeakTranslateFrom()
                } else {
                    translator.selectSpeakTranslateTo()
                }
                translator.speak(binding.etOutput.text.toString())
            }
        }

        // The banner is requested and the counter raised before the translation callback runs;
        // checkCountOfTranslation runs right away rather than from that callback.
        binding.btnTranslate.setOnClickListener {
            Supremo.showImprovedBanner(
                requireActivity(),
                binding.adHolderB,
                "Translator5_banner_1681993980947"
            )
            Event.sendEvent("translate_send")
            Constants.TRANSLATE_COUNTER = Constants.TRANSLATE_COUNTER + 1
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                convert()
            }
            checkCountOfTranslation()
        }

        binding.btnRotateLanguage.setOnClickListenerWithProtect {
            Event.sendEvent("translate_reverb")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                flipLanguages()
            }
        }

        binding.btnFirstLang.setOnClickListener {
            Event.sendEvent("translate_first_language")
            // A tap that arrives after the fragment has been detached is ignored, because
            // requireActivity would throw.
            if (!isAdded) {
                return@setOnClickListener
            }
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                LanguageFromClickListener(this@TranslationFragment)(it)
            }
        }

        binding.btnSecondLang.setOnClickListener {
            Event.sendEvent("translate_secont_language")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                LanguageToClickListener(this@TranslationFragment)(it)
            }
        }

        binding.deleteIcon.setOnClickListener {
            Event.sendEvent("translate_delete")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterTranslation_1699534832819",
            ) {
                ClearInputListener(this@TranslationFragment)(it)
            }
        }

        // Only when the translate-by-Enter preference is on does the key-down of Enter translate;
        // the key is consumed even for an empty input, so no line break is inserted.
        binding.etInput.setOnKeyListener { _, keyCode, event ->
            if (PreferenceTranslator.getInstance(requireActivity()).translateByEnter
                && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                if (binding.etInput.text.toString().length > 0) {
                    binding.adHolderB.visibility = View.VISIBLE
                    binding.nativeAd.visibility = View.GONE
                    startTranslation()
                }
                true
            } else {
                false
            }
        }

        binding.etInput.setOnClickListener {
            Event.sendEvent("translate_field")
        }

        binding.imgClear.setOnClickListener {
            binding.etInput.text.clear()
        }

        // Watches the input length: the clear button appears only at 15 or more characters, and
        // longer input is cut to MAX_INPUT_TEXT_LENGTH.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                binding.imgClear.visibility = if (str.length < 15) View.INVISIBLE else View.VISIBLE
                // Pasting 2600 characters keeps the first 2500 and moves the cursor to the end.
                // The setText call runs this watcher again, but the length is then exactly 2500,
                // so the cut is not repeated.
                if (str.length > MAX_INPUT_TEXT_LENGTH) {
                    Toast.makeText(
                        requireContext(), getString(
                            R.string.the_text_should_not_contain_more_than_characters
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                    val newText = str.substring(0, MAX_INPUT_TEXT_LENGTH)
                    binding.etInput.setText(newText)
                    binding.etInput.setSelection(newText.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * The same Boolean is given both to the action's constructor and to its invocation.
     */
    private fun setOfflineTranslate(isChecked: Boolean) =
        OfflineSwitchPremiumAction(this, isChecked, OfflineSwitchCheckedListener(this))(isChecked)

    /**
     * Turning offline mode on goes through showInter first; turning it off is applied at once.
     */
    private val switchOfflineTranslateCallback = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, availableOffline: Boolean) {
            if (availableOffline) {
                Supremo.showInter(
                    requireActivity(),
                    "Translator5_InterTranslation_1699534832819"
                ) {
                    setOfflineTranslate(true)
                }
            } else {
                setOfflineTranslate(false)
            }
        }
    }

    /**
     * Removes the history texts, so initHistoryTranslate no longer fills the fields from them.
     */
    internal fun removeHistoryArguments() {
        arguments?.remove(ARG_TRANSLATED_TEXT)
        arguments?.remove(ARG_SEARCHED_TEXT)
    }

    /**
     * Opens the premium screen at translation counts 5, 15, 35, 55 and so on; 15 matches both the
     * fixed check and the modulo check.
     */
    private fun checkCountOfTranslation() {
        if (Constants.TRANSLATE_COUNTER == 5
            || Constants.TRANSLATE_COUNTER == 15
            || Constants.TRANSLATE_COUNTER % 20 == 15
        ) {
            customRemoteConfig.goToPrem(requireActivity())
        }
    }

    /**
     * Refreshes both language buttons and both flag images from the repository's current
     * selection.
     */
    override fun updateLanguages() {
        binding.btnFirstLang.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnSecondLang.text = languageRepository.getSelectedLanguageNameTo()
        MapLoader.loadCountryIconByLanguageCode(
            requireContext(),
            binding.flagImgInput,
            languageRepository.getSelectedLanguageCodeFrom()
        )
        MapLoader.loadCountryIconByLanguageCode(
            requireContext(),
            binding.flagImgOutput,
            languageRepository.getSelectedLanguageCodeTo()
        )
    }

    /**
     * Ignores both arguments and only refreshes the language views.
     */
    private val languageObserver = Observer { _, _ ->
        updateLanguages()
    }

    /**
     * speech_lag1 and speech_lag2 are read again after the flip so the next translation uses the
     * swapped pair.
     */
    internal fun flipLanguages() {
        languageRepository.flipLanguages()
        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
        updateLanguages()
        requireActivity().runOnUiThread {
            binding.btnRotateLanguage.playAnimation()
        }
    }

    /**
     * When online, an empty input shows a toast and restores the ad views; non-empty input reloads
     * the language codes and translates. When offline, translation happens only if offline mode is
     * on, otherwise the call does nothing.
     */
    internal fun convert() {
        if (isOnline()) {
            if (binding.etInput.text.toString().length == 0) {
                binding.adHolderB.visibility = View.GONE
                if (!App.isPremium()) {
                    binding.nativeAd.visibility = View.VISIBLE
                }
                requireActivity().runOnUiThread {
                    requireContext().showToast(R.string.fill_the_form)
                }
            } else {
                speechIconVisibility()
                binding.adHolderB.visibility = View.VISIBLE
                binding.nativeAd.visibility = View.GONE

                // The codes are read again so a language change made since the last translation is
                // used.
                speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
                speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
                resetAndTranslate()
            }
        } else if (isOfflineTranslate()) {
            // The offline path uses the repository codes directly and ignores languageDirection.
            speechIconVisibility()
            translateOffline(
                languageRepository.getSelectedLanguageCodeFrom(),
                languageRepository.getSelectedLanguageCodeTo(),
                binding.etInput.text.toString()
            )
        }
    }

    /**
     * Shows the speech icon when selectSpeakTranslateTo returns true and hides it otherwise,
     * keeping its layout space.
     */
    private fun speechIconVisibility() {
        if (translator.selectSpeakTranslateTo()) {
            binding.speechIcon.visibility = View.VISIBLE
        } else {
            binding.speechIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns false on any exception; a null active network makes the !! throw, which the catch
     * turns into false.
     */
    private fun isOnline(): Boolean {
        var result = false
        try {
            val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            result = netInfo!!.isConnectedOrConnecting
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Resets the mode buttons, reloads history from preferences and refreshes the language views
     * each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        binding.translateModeButtons.setDefaultType()
        Log.d("TAG_land", "onResume----__> " + languageRepository.getSelectedLanguageCodeFrom())
        Log.d("TAG_land", "onResume----___> " + languageRepository.getSelectedLanguageCodeTo())
        val json = AppPreferences(requireContext()).getHistory()
        // The stored history replaces the in-memory list, so a resume adds no duplicates and
        // entries deleted on the history screen stay deleted.
        history_list.clear()
        // A stored "[]" means an empty history, and parsing is skipped.
        if (json != "[]") {
            val tList: ArrayList<HistoryModel> =
                Gson().fromJson(json, object : TypeToken<ArrayList<HistoryModel>>() {}.type)
            history_list.addAll(tList)
        }
        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
        updateLanguages()
    }

    /**
     * Asks for the microphone permission; the listener set in initSTTEngine starts recognition if
     * it is granted.
     */
    fun voiceInput() {
        Supremo.skipNextShowOpenAds(1)
        permissionBuilder.request()
    }

    /**
     * Direction 0 is saved as the target language, so every translation started here goes from
     * speech_lag1 into speech_lag2; empty input is not translated.
     */
    fun resetAndTranslate() {
        languageDirection = 0
        PreferenceTranslator.getInstance(requireContext()).setTargetLanguage(languageDirection)
        if (binding.etInput.text.toString().length > 0) {
            startTranslation()
        }
    }

    /**
     * A missing EXTRA_TEXT leaves the input as it was and starts no translation.
     */
    fun handleSharedText(intent: Intent) {
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        // Read once, so that a later visit to this screen or the menu doesn't take it again.
        intent.action = null
        if (sharedText != null) {
            binding.etInput.setText(sharedText)
            startTranslation()
        }
    }

    /**
     * The extra and the action are removed before the translation starts, so the same text is not
     * processed again when the view is recreated.
     */
    private fun handleProcessTextIntent() {
        val sharedText = requireActivity().intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
        if (sharedText != null) {
            requireActivity().intent.removeExtra(Intent.EXTRA_PROCESS_TEXT)
            requireActivity().intent.action = null
            binding.etInput.setText(sharedText.toString())
            startTranslation()
        }
    }

    /**
     * Returns a deferred that is always completed normally: with the identified code on success,
     * or with an empty string on failure.
     */
    private fun getLangText(text: String): CompletableDeferred<String> {
        val deferred: CompletableDeferred<String> = CompletableDeferred()
        val languageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(text)
            .addOnSuccessListener { languageCode ->
                deferred.complete(languageCode)
            }
            .addOnFailureListener {
                deferred.complete("")
            }
        return deferred

    }

    /**
     * A result for MainActivity.PAY_REZ restarts MainActivity in a cleared task and skips the
     * rest. Any other result reloads the language arrays and labels before the speech result is
     * checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MainActivity.PAY_REZ) {
            val myIntent = Intent(requireContext(), MainActivity::class.java)
            myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(myIntent)
            return
        }
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
        updateLanguages()
        // Only the first recognized alternative is used.
        if (requestCode == REQUEST_OK && resultCode == Activity.RESULT_OK) {
            val result = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            thingsYouSaid = result
            val text = result!![0]
            if (binding.etInput.text.toString().length > 0) {
                // The recognized text is appended directly to the existing input with no
                // separator, so "hello" followed by "world" becomes "helloworld".
                binding.etInput.setText(binding.etInput.text.toString() + "" + text)
            } else {
                binding.etInput.setText(text)
            }
            // Moves the cursor to the end of the combined text.
            binding.etInput.setSelection(binding.etInput.length())
            spBool = true
            convert()
        }
    }

    /**
     * Cancelling the previous task with interruption means only the newest request reaches
     * onPostExecute; AsyncTask calls onCancelled instead for a cancelled task.
     */
    fun startTranslation() {
        translatorExecution?.cancel(true)
        translatorExecution = TranslatorExecution(this@TranslationFragment)
        translatorExecution?.execute()
    }

    /**
     * The saved output is shown through showTranslationResult, so it follows the same path as a
     * new result and may be spoken again when auto-speak is on.
     */
    private fun restoreInputState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("etInput")
        ) {
            binding.etInput.setText(savedInstanceState.getCharSequence("etInput"))
            val str = savedInstanceState.getString("etOutput")
            binding.etOutput.text = ""
            showTranslationResult(str)
        }
    }

    /**
     * The tag is saved when it is set, otherwise the visible text; nothing is saved before the
     * binding exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::binding.isInitialized) {
            outState.putCharSequence("etInput", binding.etInput.text)
            val text: Any

            text = if (binding.etOutput.tag != null) {
                binding.etOutput.tag
            } else {
                binding.etOutput.text
            }
            outState.putString("etOutput", text.toString())
        }
    }

    // Reads the current output (tag first, else text); the value is not used further.
    fun readOutputText() {
        val outputText: Any = if (binding.etOutput.tag != null) {
            binding.etOutput.tag
        } else {
            binding.etOutput.text
        }
    }

    /**
     * A null or empty translation leaves the output unchanged. Text containing the "\n\n###dict"
     * marker has a dictionary part; text without it is written to the output and may be
     * capitalized and spoken.
     */
    fun showTranslationResult(translation: String?) {
        var wordArrays: Array<String>
        val str: String
        val languageName: String?
        val output = binding.etOutput.text
        // Direction 1 labels the dictionary lines with speech_lag1, any other value with
        // speech_lag2, matching the target language chosen in onPreExecute.
        val language = if (languageDirection == 1) speech_lag1 else speech_lag2
        if (translation?.isEmpty() == false) {
            wordArrays = translation.split("\n\n###dict").toTypedArray()
            // With auto-speak on, only the part before the marker is spoken and shown; with it
            // off, that part and each dictionary line are offered in the list dialog.
            if (wordArrays.size > 1) {
                languageName = language
                if (isAutoSpeak()) {
                    translator.selectSpeakTranslateTo()
                    translator.speak(wordArrays[0])
                    str = wordArrays[0]
                    onItemClick(str)
                } else {
                    val wordArr = ArrayList<String>()
                    wordArr.add(ListData(wordArrays[0], languageName).first!!)
                    // Each dictionary line ends in "\n", so the split leaves an empty last part.
                    val dictLines = wordArrays[1].split("\n").filter { it.isNotEmpty() }
                    for (s in dictLines) {
                        wordArr.add(ListData(s, languageName).first!!)
                    }
                    wordArray = wordArr
                    // The chosen line comes back through onItemClick, which also records it in
                    // history.
                    val fragment = ItemListDialogFragment.newInstance(10)
                    fragment.show(requireActivity().supportFragmentManager, "Dialog")
                }
            } else {
                // The current output is put before the result and any marker becomes a blank line.
                // Callers clear the output first, so the prefix is normally empty.
                wordArrays[0] = output.toString() + translation.replace("\n\n###dict", "\n\n")
                // For input "Hello" and result "bonjour", the output becomes "Bonjour". Input
                // starting with a digit also passes this check, because uppercasing does not
                // change it.
                if (binding.etInput.text.length.compareTo(0) != 0) {
                    // Keep the capitalization of the input's first letter in the output.
                    if (binding.etInput.text.toString().substring(0, 1).uppercase(Locale.getDefault()) == binding.etInput.text.toString()
                            .substring(0, 1)
                    ) {
                        wordArrays[0] =
                            wordArrays[0][0].toString().uppercase(Locale.getDefault()) + wordArrays[0].substring(
                                1
                            )
                    }
                }
                str = wordArrays[0]
                onItemClick(str)
                // Speaking here also requires spBool, unlike the dictionary path above.
                if (isAutoSpeak() && spBool) {
                    translator.selectSpeakTranslateTo()
                    translator.speak(str)
                }
            }
        }
    }

    /**
     * Shows the content and records it in history, unless the fragment has been detached.
     */
    override fun onItemClick(content: String) {
        if (!isAdded) {
            return
        }
        binding.etOutput.text = content
        lifecycleScope.launch {
            val histories = HistoryModel()
            // The id is the list size before the entry is added.
            histories.id = history_list.size
            histories.textTranslateFrom = binding.etInput.text.toString().trim { it <= ' ' }
            histories.textTranslateTo = content.trim { it <= ' ' }
            histories.languageCodeFrom = languageRepository.getSelectedLanguageCodeFrom()
            histories.languageCodeTo = languageRepository.getSelectedLanguageCodeTo()
            // An equal entry, as judged by HistoryModel's equals, is removed first, so a repeated
            // translation moves to the end instead of appearing twice.
            history_list.remove(histories)
            history_list.add(histories)
            // Past 100 entries only the newest 100 are kept, and the field then points to a new
            // list.
            if (history_list.size > 100) {
                history_list = history_list.takeLast(100).toMutableList()
            }

            // The whole list is serialized and written on the IO dispatcher, replacing the stored
            // history.
            withContext(Dispatchers.IO) {
                val historyJson = Gson().toJson(history_list)
                AppPreferences(requireContext()).setHistory(historyJson)
            }
        }
    }

    /**
     * Removes later duplicates in place and keeps the first occurrence of each value. After a
     * removal, j is moved back and size shrinks so the element that slid into slot j is compared
     * too; for [a, b, a, a] the result is [a, b].
     */
    internal fun removeDuplicates(al: MutableList<Any>) {
        var size = al.size
        var i = 0
        while (i < size) {
            var j = i + 1
            while (j < size) {
                if (al.get(i) == al.get(j)) {
                    al.removeAt(j)
                    j--
                    size--
                }
                j++
            }
            i++
        }
    }

    /**
     * The text is translated only when both language models are already downloaded. Otherwise
     * the missing-language toast is shown.
     */
    private fun translateOffline(from: String, to: String, stringWillBeTranslate: String) {
        OfflineTranslate().getDownloadedLanguagesList(
            OfflineLanguagesListener(from, to, stringWillBeTranslate, this)
        )
    }

    /**
     * Safe to call when no dialog exists; clearing the field takes the next translation out of
     * scan mode.
     */
    internal fun dismissScannerDialog() {
        scanProgressDialog?.dismiss()
        scanProgressDialog = null
    }

    /**
     * Stops any speech before the fragment loses focus.
     */
    override fun onPause() {
        translator.stopSpeak()
        super.onPause()
    }

    /**
     * Unregisters the language observer and releases the speech engine before the view goes,
     * matching what onViewCreated set up.
     */
    override fun onDestroyView() {
        languageRepository.removeSelectedLanguageCodeObserver(languageObserver)
        sttEngine.release()
        super.onDestroyView()
    }

    companion object {
        const val VOICE_TRANSLATION_IS_FROM_SERVICE = "VOICE_TRANSLATION_IS_FROM_SERVICE"
        const val ARG_RECOGNIZED_LANGUAGE_CODE = "argRecognizedLanguageCode"
        const val ARG_TEXT_FROM_RECOGNIZER = "argTextFromRecognizer"
        const val ARG_INPUT_LANG_FROM_WIDGET = "argTextInput"
        const val ARG_OUTPUT_LANG_FROM_WIDGET = "argTextOutput"
        const val ARG_SEARCHED_TEXT = "searchString"
        const val ARG_TRANSLATED_TEXT = "translateText"
        private const val URL_GOOGLE_DOCUMENT_TRANSLATOR =
            "https://translate.google.com/#view=home&op=docs&sl=auto&tl=en"
        /**
         * Input limit enforced by the input watcher.
         */
        private const val MAX_INPUT_TEXT_LENGTH = 2500
    }

    /**
     * A single translation request: onPreExecute takes the input and picks the direction on the
     * main thread, doInBackground translates chunk by chunk, and onPostExecute finishes directly
     * or through the scan dialog.
     */
    inner class TranslatorExecution(translationFragment: TranslationFragment) :
        AsyncTask<Void?, String, Boolean>() {
        /**
         * Set in onPreExecute before doInBackground reads it.
         */
        private var inputText: String? = null
        private var languageTo: String? = null
        private var languageFrom: String? = null
        private val translationFragmentRef: WeakReference<TranslationFragment> =
            WeakReference(translationFragment)
        private var textToSpeak: String = ""

        /**
         * Runs on the main thread, so runOnUiThread runs its block at once and inputText is set
         * before the background work begins.
         */
        override fun onPreExecute() {
            val translationFragment = translationFragmentRef.get()!!
            val context = translationFragment.requireContext()
            translationFragment.requireActivity().runOnUiThread {
                try {
                    inputText = binding.etInput.text.toString()
                    TransUtils.hideSoftInputMethod(context, binding.etInput)
                    // In scan mode the scan dialog shows progress, so the progress bar stays
                    // hidden and the photo counter is checked.
                    if (scanProgressDialog != null) {
                        checkPhotoTranslateCounter()
                        binding.progressBar.visibility = View.GONE
                        binding.btnTranslate.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                        binding.btnTranslate.visibility = View.INVISIBLE
                    }
                    binding.etOutput.text = ""
                    binding.etOutput.tag = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Starting from 2, the first request makes it 3; from 9 the next one reaches 10 and
            // wraps to 0.
            requestCounter++
            if (requestCounter >= 10) {
                requestCounter = 0
            }
            // Direction 1 translates into speech_lag1, the language the result is shown and spoken
            // in; any other value (resetAndTranslate sets 0) translates speech_lag1 into
            // speech_lag2.
            if (languageDirection == 1) {
                languageFrom = speech_lag2
                languageTo = speech_lag1
            } else {
                languageFrom = speech_lag1
                languageTo = speech_lag2
            }
        }

        /**
         * Returns true only when the task was not cancelled and at least one chunk gave a
         * non-empty translation.
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            var hasResult = false

            // Input is split into chunks for Language.splitText with 300 as its size argument, and
            // each chunk is translated separately.
            val listStrings: List<String> = Language.splitText(inputText, 300)
            val translated = StringBuilder()
            outer@ for (asrToText in listStrings) {
                val translation =
                    LangJsonParser.translateWithDict(asrToText, languageFrom ?: "", languageTo ?: "")

                // Chunks with empty translations are skipped; cancellation is checked only after a
                // chunk has been translated.
                if (translation.first.isNotEmpty()) {
                    if (isCancelled) {
                        break@outer
                    }
                    // publishProgress delivers the text to onProgressUpdate on the main thread.
                    // Each value overwrites textToSpeak, so each one carries the chunks so far.
                    if (translated.isNotEmpty()) translated.append(' ')
                    translated.append(translation.first)
                    publishProgress(translated.toString())
                    hasResult = true
                    // lifecycleScope runs on the main dispatcher, so the dictionary is emitted on
                    // the main thread even though it is launched from the worker thread.
                    lifecycleScope.launch {
                        DictionaryEmitter(this@TranslationFragment, translation).emit()
                    }
                    Log.d("SLDFHSOI", "!!! $asrToText")
                }
            }
            return !isCancelled && hasResult
        }

        /**
         * Runs on the main thread and keeps the latest text so far for onTranslationFinished.
         */
        override fun onProgressUpdate(vararg values: String) {
            setTextToSpeak(*values)
        }

        /**
         * In scan mode the finish is passed to the dialog's completeScan through
         * TranslatorExecutionAnimationEndListener; otherwise it happens at once.
         */
        override fun onPostExecute(result: Boolean) {
            if (scanProgressDialog != null) {
                scanProgressDialog?.completeScan(
                    TranslatorExecutionAnimationEndListener(this@TranslationFragment, this, result)
                )
            } else {
                onTranslationFinished(result)
            }
        }

        /**
         * Shows the collected text and restores the translate button; nothing happens if the
         * fragment has been collected.
         */
        fun onTranslationFinished(result: Boolean) {
            val translationFragment = translationFragmentRef.get() ?: return
            translationFragment.showTranslationResult(textToSpeak)
            binding.progressBar.visibility = View.GONE
            binding.btnTranslate.visibility = View.VISIBLE
            if (result) {
                try {
                    readOutputText()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The rate-us counter is raised on every finish, whether or not a translation was
            // produced.
            RateUsHandler.increaseCorrectTranslate()
            if (RateUsHandler.showDialog(false)) {
                translationFragment.activity?.let { ShowRateUs.show(it, false) }
            }
        }

        /**
         * Reads the stored photo count, defaulting to Constants.PHOTO_TRANSLATE_COUNTER, and opens
         * the premium screen at 5, 15, 35, 55 and so on.
         */
        private fun checkPhotoTranslateCounter() {
            val count = mSharedPreferences.getInt(
                "count_photo_translation",
                Constants.PHOTO_TRANSLATE_COUNTER
            )
            if (count == 5
                || count == 15
                || count % 20 == 15
            ) {
                customRemoteConfig.goToPrem(requireActivity())
            }
        }

        /**
         * Keeps only the first value, which holds all chunks translated so far.
         */
        fun setTextToSpeak(vararg strArr: String) {
            translationFragmentRef.get() ?: return
            textToSpeak = strArr[0]
        }

    }
}
