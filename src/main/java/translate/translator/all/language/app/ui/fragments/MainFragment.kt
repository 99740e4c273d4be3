/*
 * Hosts the app's start menu and sends the user to the translate, conversation, camera,
 * phrasebook, history, settings and premium screens, often after an ad. When the view is created,
 * it applies a saved locale, may open the premium screen on every seventh visit, builds a menu
 * list with native ad slots, handles a launch shortcut or shared-text intent, and asks for
 * notification permission. Camera translation goes through a permission check, an image crop
 * contract and text recognition, whose result is passed to the translate screen. Menu taps are
 * blocked for two seconds after each accepted tap.
 */
package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.avirise.supremo.supremo.base.Supremo
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Locale
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.MainMenuAdapter
import translate.translator.all.language.app.databinding.FragmentMainBinding
import translate.translator.all.language.app.ext.navigateSafe
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.MainMenuItem
import translate.translator.all.language.app.model.MainMenuItem.MainItem
import translate.translator.all.language.app.model.NativeAdItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.dialog.ScanProgressDialog
import translate.translator.all.language.app.utils.CameraPermissionChecker
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.CustomRemoteConfig
import translate.translator.all.language.app.utils.ImageRecognitionUtil
import translate.translator.all.language.app.utils.MainItemHelper
import translate.translator.all.language.app.utils.ads.MAIN_MENU_FIRST_NATIVE_POSITION
import translate.translator.all.language.app.utils.ads.MAIN_MENU_SECOND_NATIVE_POSITION
import translate.translator.all.language.app.utils.ads.sortMediaArrayWithAds
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme

class MainFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so setupListeners and initMenuItems only work after that call.
     */
    lateinit var binding : FragmentMainBinding
    /**
     * Assigned only inside the callback in showPayWall; before that callback runs, reading it
     * throws.
     */
    lateinit var sharedPreferences : SharedPreferences

    /**
     * Set by onItemClickListener and reset by a delayed coroutine, so rapid taps open only one
     * screen or ad.
     */
    private var menuItemAlreadyClicked = false
    private val languageRepository: LanguageRepository by inject()
    /**
     * Assigned in checkNotificationPermission; its result callback is empty, so a refusal changes
     * nothing here.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Registered as a field initializer, during fragment construction; both the shortcut path and
     * openCameraTranslation launch this same contract. A cancelled or failed crop does nothing.
     */
    private val cropImageContract =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // The dialog covers the wait for recognition and is dismissed in the callback,
                // whatever the recognition returns.
                val dialog = ScanProgressDialog(requireContext())
                dialog.show()
                ImageRecognitionUtil.processingResult(requireActivity(),result) { text, langCode ->
                    dialog.dismiss()
                    // Both the text and its language code must be non-empty; if either is empty,
                    // the user gets an error toast instead of navigation.
                    if (text != "" && langCode != "") {
                        // The recognition callback can arrive after the fragment has left its
                        // activity, and navigation needs an attached fragment.
                        if (isAdded ) {
                            // Passes the recognized text and language code as arguments under
                            // these two keys.
                            findNavController().navigateSafe(
                                R.id.action_mainFragment_to_translateFragment,
                                bundleOf(
                                    "argTextFromRecognizer" to text,
                                    "argRecognizedLanguageCode" to langCode
                                )
                            )
                        }
                    } else {
                        // A safe call, so the toast is skipped when the fragment has no context.
                        context?.showToast(R.string.message_error)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation so the layout's strings resolve with the saved locale.
        getLocale()

        binding = FragmentMainBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Order matters: the paywall check runs first, the menu needs the binding from onCreateView,
     * and shortcut handling reads the activity intent before it is cleared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Event.sendEvent("prescreen_opened")

        showPayWall()
        DarkLightTheme.statusBarColor(requireActivity())


        setupListeners()

        initMenuItems()
        setEventOnBackPressed("main_back_tap")

        handleIntentFromShortcut()

        checkNotificationPermission()
    }

    /**
     * Launches the system request only when the permission is not already granted.
     */
    private fun checkNotificationPermission() {
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun handleIntentFromShortcut() {
        // Each handled shortcut clears the intent action afterwards, so recreating the view does
        // not repeat it. Shared text and unknown actions return early and leave the action in
        // place.
        requireActivity().intent?.let {
            when (requireActivity().intent.action) {
                "SHORTCUT_ACTION_CAMERA_TRANSLATOR" -> {
                    // The crop screen opens only after the camera permission check passes; any
                    // exception from launch is printed and ignored.
                    CameraPermissionChecker(requireActivity()).check {
                        try {
                            cropImageContract.launch(CropImageContractOptions(null, ImageRecognitionUtil.getDefaultCropOptions()))
                        } catch (exc: Exception) {
                            exc.printStackTrace()
                        }
                    }
                }
                "SHORTCUT_ACTION_PHRASEBOOK" -> {
                    // launchWhenCreated delays the navigation until the lifecycle has reached at
                    // least CREATED.
                    lifecycleScope.launchWhenCreated {
                        findNavController().navigateSafe(R.id.action_mainFragment_to_phraseBookFragment)
                    }
                }
                "SHORTCUT_ACTION_CONVERSATION" -> {
                    lifecycleScope.launchWhenCreated {
                        // If neither a rewarded ad nor an interstitial was shown, the premium
                        // screen opens instead of the conversation screen.
                        Supremo.showRewardInterOrInter(
                            activity = requireActivity(),
                            rewardedUnitId = "Translator5_RewardMaincameratranslation_1681998836743",
                            interId = "Translator5_InterAfterReward_1691055174133") { rewardShown,interShown ->
                            if (!rewardShown && !interShown){
                                customRemoteConfig.goToPrem(requireActivity())
                            } else {
                                findNavController().navigate(R.id.action_mainFragment_to_conversationFragment)
                            }
                        }
                    }
                }
                // Text shared or selected in another app: the translation screen reads it and
                // clears the action itself.
                Intent.ACTION_SEND, Intent.ACTION_PROCESS_TEXT -> {
                    lifecycleScope.launchWhenCreated {
                        findNavController().navigateSafe(R.id.action_mainFragment_to_translateFragment)
                    }
                    return
                }
                else -> return
            }
            // Reached only by the three shortcut actions.
            requireActivity().intent.action = null
        }
    }

    /**
     * Inserts placeholder NativeAdItem entries at the two configured positions in the menu list.
     * The adapter receives this fragment, so it can call onItemClickListener back.
     */
    private fun initMenuItems() {
        binding.rvMainMenu.layoutManager = LinearLayoutManager(requireContext())
        val menuList = MainItemHelper.getMenuItemList(
            requireContext()
        ).sortMediaArrayWithAds(
            firstPosition = MAIN_MENU_FIRST_NATIVE_POSITION,
            secondPosition = MAIN_MENU_SECOND_NATIVE_POSITION,
            emptyItem = NativeAdItem()
        )

        binding.rvMainMenu.adapter = MainMenuAdapter(menuList, this@MainFragment)
    }

    private fun setupListeners() {
        binding.btnSettings.setOnClickListener {
            Event.sendEvent("main_settings")
            navigateTo(R.id.action_mainFragment_to_settingFragment)
        }
        binding.btnPrem.setOnClickListener {
            // Marks that the premium screen was opened from this screen's button rather than from
            // another trigger.
            Constants.PAYWALL_MAIN_SCREEN_OPEN = true
            Event.sendEvent("main_premium")
            customRemoteConfig.goToPrem(requireActivity())
        }
    }

    /**
     * Each branch sends its analytics event, shows an ad, and navigates in the ad's completion
     * callback. Translate, phrasebook and history use the same interstitial unit.
     */
    fun onItemClickListener(mainItem: MainMenuItem.MainItem) {
        if (menuItemAlreadyClicked) return
        menuItemAlreadyClicked = true
        // Ignore further menu clicks for two seconds
        lifecycleScope.launch {
            delay(2000)
            menuItemAlreadyClicked = false
        }
        when (mainItem) {
            MainItem.TRANSLATE -> {
                Event.sendEvent("main_translate")
                Supremo.showInter(
                    activity = requireActivity(),
                    adUnitId = "Translator5_InterPrescreennew_1699527444137"
                ) {
                    navigateTo(R.id.action_mainFragment_to_translateFragment)
                }
            }
            MainItem.CONVERSATION -> {
                Event.sendEvent("main_conversation")
                Supremo.showRewardInterOrInter(
                    activity = requireActivity(),
                    rewardedUnitId = "Translator5_RewardMaincameratranslation_1681998836743",
                    interId = "Translator5_InterAfterReward_1691055174133") {rewardShown,interShown ->
                    lifecycleScope.launch {
                        // The ad callback can arrive while the ad is still in front, so navigation
                        // waits until this fragment is resumed again.
                        lifecycle.withResumed {
                            if (!rewardShown && !interShown){
                                customRemoteConfig.goToPrem(requireActivity())
                            } else {
                                findNavController().navigate(R.id.action_mainFragment_to_conversationFragment)
                            }
                        }
                    }
                }
            }
            MainItem.CAMERA_TRANSLATION -> {
                Supremo.skipNextShowOpenAds(2)
                Constants.PAYWALL_CAMERA_SCREEN_OPEN = true
                // The photo translation count is raised and saved on every tap, before the ad
                // result is known, even when the premium screen opens instead.
                Constants.PHOTO_TRANSLATE_COUNTER += 1
                mSharedPreferences.edit()
                    .putInt("count_photo_translation", Constants.PHOTO_TRANSLATE_COUNTER).apply()


                Event.sendEvent("main_camera_translation")
                Supremo.showRewardInterOrInter(
                    activity = requireActivity(),
                    rewardedUnitId = "Translator5_RewardMaincameratranslation_1681998836743",
                    interId = "Translator5_InterAfterReward_1691055174133") {rewardShown,interShown ->
                    if (!rewardShown && !interShown){
                        customRemoteConfig.goToPrem(requireActivity())
                    } else {
                        // The same rule as conversation: the camera opens only if one of the two
                        // ads was shown.
                        openCameraTranslation()
                    }
                }
            }
            MainItem.PHRASE_BOOK -> {
                Event.sendEvent("main_phrase_book")
                Supremo.showInter(
                    activity = requireActivity(),
                    adUnitId = "Translator5_InterPrescreennew_1699527444137") {
                    navigateTo(R.id.action_mainFragment_to_phraseBookFragment)
                }
            }
            MainItem.TRANSLATION_HISTORY -> {
                Event.sendEvent("main_translate_history")
                Supremo.showInter(
                    activity = requireActivity(),
                    adUnitId = "Translator5_InterPrescreennew_1699527444137") {
                    navigateTo(R.id.action_mainFragment_to_historyFragment)
                }
            }
        }
    }

    private fun openCameraTranslation() {
        CameraPermissionChecker(requireActivity()).check {
            try {
                Event.sendEvent("camera_opened")
                cropImageContract.launch(CropImageContractOptions(null, ImageRecognitionUtil.getDefaultCropOptions()))
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }
    }

    /**
     * No periodic paywall when the activity was opened from a notification, meaning the extra is
     * present.
     */
    private fun showPayWall() {
        if (requireActivity().intent.getStringExtra("open_fragment_from_notif") != null) return

        isPr{ isPremium ->
            sharedPreferences = requireActivity().getSharedPreferences("AppPrefAd", Context.MODE_PRIVATE)

            // Increments on every view creation of this fragment. Example: a stored 6 becomes 7, 7
            // % 7 is 0, so a user without premium sees the premium screen; at 8 nothing happens
            // until 14.
            var startAppKey = sharedPreferences.getInt("startAppKey", 0)
            startAppKey++
            sharedPreferences.edit().putInt("startAppKey", startAppKey).apply()

            // The counter is re-read after apply(), which already holds the new value in memory.
            // The premium screen opens when the count is 7, 14, 21 and so on, and only for users
            // without premium.
            if (sharedPreferences.getInt("startAppKey", 0) % 7 == 0 && !isPremium) {
                // Records that this premium screen opening came from the launch-count rule.
                Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH = true
                customRemoteConfig.goToPrem(requireActivity())
            }
        }
    }

    /**
     * "non" is the default that marks no saved locale, in which case the current configuration is
     * left alone.
     */
    private fun getLocale() {
        val sharedPrefs= requireActivity().getSharedPreferences("Locale", Context.MODE_PRIVATE)
        val locale= sharedPrefs.getString("current_locale", "non")
        if (locale!="non")
            setLocale(locale!!)
    }

    private fun setLocale(langCode: String)
    {
        // Locale(String) takes the whole string as a language, so the two Chinese codes with a
        // region are mapped to the Locale constants that carry country CN or TW.
        var locale = Locale(langCode)
        if (langCode == "zh-cn") {
            locale = Locale.CHINA
        } else if (langCode == "zh-tw") {
            locale = Locale.TAIWAN
        }
        // A new Configuration holds only the locale, and it is written into the activity's base
        // context resources, so later string lookups there use it.
        val configuration = Configuration()
        configuration.locale = locale
        requireActivity().baseContext.resources.updateConfiguration(
            configuration,
            requireActivity().baseContext.resources.displayMetrics
        )
    }

}
