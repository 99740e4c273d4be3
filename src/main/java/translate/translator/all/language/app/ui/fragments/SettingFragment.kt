/*
 * Builds the settings screen and wires every row to its action: theme, auto-speak, app language,
 * the floating translate overlay, premium, rating, sharing, links and purchase restore.
 * onViewCreated opens the "Locale" preferences, calls initSetting to bind the views and listeners,
 * then creates the billing helper that the restore row reads only when tapped. Most rows send an
 * analytics event and run their action inside the showInter callback, so the action happens after
 * the interstitial step. The overlay switch is driven both by taps, which start or stop the
 * service, and by the service-running flow, which keeps it in sync.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.avirise.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch
import translate.translator.all.language.app.App
import translate.translator.all.language.app.BillingProducts
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentSettingBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.LanguageSettings
import translate.translator.all.language.app.utils.OverlayPermissions
import translate.translator.all.language.app.utils.XiaomiPermissionRequest
import translate.translator.all.language.app.utils.restartApp
import translate.translator.all.language.app.utils.ext.disableSwitch
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.utils.rateus.ShowRateUs
import translate.translator.all.language.app.widget.TranslateWidgetAvailability
import translate.translator.all.language.app.widget.TranslateWidgetController
import translate.translator.all.language.app.widget.TranslateWidgetService
import translator.billing.BillingHelper
import translator.billing.RestoreState
import java.util.Locale

/**
 * Settings screen fragment; the binding and preferences are assigned in onCreateView and
 * onViewCreated, so neither may be touched before those run.
 */
class SettingFragment : BaseFragment() {
    lateinit var binding: FragmentSettingBinding
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Lazy because requireContext() cannot be used while the fragment is being constructed, only
     * once it is attached.
     */
    private val translateWidgetAvailability by lazy {
        TranslateWidgetAvailability(requireContext())
    }

    // Returns from the overlay permission settings screen
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs when the user comes back from the system overlay settings screen; the result
            // code is ignored, and the second permission check decides whether the widget service
            // starts.
            XiaomiPermissionRequest(requireContext()) { granted ->
                if (granted) {
                    TranslateWidgetService.start(requireContext())
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "current_locale" key read at the end of initSetting lives in this private
        // preferences file.
        sharedPrefs = requireActivity().getSharedPreferences("Locale", Context.MODE_PRIVATE)
        initSetting()
        setEventOnBackPressed("settings_back")
        // Created after initSetting, which is enough because the restore listener reads this field
        // only when it is tapped.
        billingHelper = BillingHelper(
            requireContext(),
            BillingProducts.INAPP,
            BillingProducts.SUBSCRIPTIONS
        )
    }

    private var billingHelper: BillingHelper? = null

    private fun initSetting() {
        // Masks uiMode down to its night bits so that only the night setting is compared; an
        // undefined night mode also shows the switch as on.
        when (requireContext().resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.nightNodeSwitch.isChecked = true
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.nightNodeSwitch.isChecked = false
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.nightNodeSwitch.isChecked = true
            }
        }

        binding.btnBack.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_back_icon")
            lifecycleScope.launch {
                navigateBack()
            }
        }
        binding.itemPremium.setOnClickListenerGlobalWithProtect {
            customRemoteConfig.goToPrem(requireActivity())
        }
        binding.btnGetOffer.setOnClickListenerGlobalWithProtect {
            customRemoteConfig.goToPrem(requireActivity())
        }
        binding.switchAutoSpeak.isChecked = isAutoSpeak()
        // Tapping the row flips the switch, which fires the checked-change listener below; that
        // listener is what writes AUTO_SPEAK, so the stored value and the switch stay in step.
        binding.btnAutoSpeak.setOnClickListener {
            binding.switchAutoSpeak.isChecked = !isAutoSpeak()
        }
        binding.switchAutoSpeak.setOnCheckedChangeListener { _, isChecked ->
            mSharedPreferences.edit().putBoolean(AUTO_SPEAK, isChecked).apply()
        }
        binding.btnChangeLang.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_language")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                // The dialog's callback presses back only while the fragment is still added,
                // because requireActivity() throws once it is detached.
                LanguageSettings.newInstance {
                    if (isAdded) {
                        requireActivity().onBackPressed()
                    }
                }.show(requireActivity().supportFragmentManager, "Dialog")
            }
        }
        binding.btnOverlayTranslate.setOnClickListenerGlobalWithProtect {
            // Sends the row tap through the switch's own click handler, so both the row and the
            // switch take the same permission path.
            binding.switchOverlayTranslate.performClick()
        }

        // Scoped to the view lifecycle, so collection stops when the view is destroyed and never
        // writes to a stale binding; it also corrects the switch if the service fails to start.
        viewLifecycleOwner.lifecycleScope.launch {
            TranslateWidgetController.serviceRunning.collect {
                binding.switchOverlayTranslate.isChecked = it
            }
        }

        binding.switchOverlayTranslate.setOnClickListener {
            // isChecked already holds the new state at this point, so true means the user just
            // turned the overlay on.
            if (binding.switchOverlayTranslate.isChecked) {
                translateWidgetAvailability.increaseWidgetLaunchCount()
                OverlayPermissions(requireContext()).requestOverlayPerm { granted ->
                    if (granted) {
                        XiaomiPermissionRequest(requireContext()) { granted ->
                            if (granted) {
                                TranslateWidgetService.start(requireContext())
                            }
                        }
                    } else {
                        // Permission was not granted, so this opens the system overlay settings
                        // for this package; resultLauncher picks up again when the user returns.
                        resultLauncher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().packageName)))
                    }
                }
            } else {
                TranslateWidgetService.stopService(requireContext())
            }
        }

        binding.btnDarkMode.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_dark_mode")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                // The row and the switch below both run this same theme change after the
                // interstitial step.
                DarkLightTheme.setNightMode(requireContext(), binding.nightNodeSwitch)
            }
        }

        binding.nightNodeSwitch.disableSwitch()
        binding.nightNodeSwitch.setOnClickListener {
            Event.sendEvent("settings_dark_mode")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                DarkLightTheme.setNightMode(requireContext(), binding.nightNodeSwitch)
            }
        }

        binding.switchOverlayTranslate.disableSwitch()
        binding.btnOfflineTranslator.setOnClickListenerGlobalWithProtect {
            // Offline translation opens only for premium users; everyone else is sent to the
            // premium offer.
            if (App.isPremium()) {
                findNavController().navigate(R.id.action_settingFragment_to_offlineTranslateFragment)
            } else {
                customRemoteConfig.goToPrem(requireActivity())
            }
        }

        binding.btnRate.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_rateus")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                ShowRateUs.show(requireActivity(), false, false)
            }
        }
        binding.btnShareApp.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_shareapp")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                shareApp()
            }
        }
        binding.btnMoreApps.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_moreapp")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                moreApps()
            }
        }
        binding.btnContactUs.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_contact_us")
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                findNavController().navigate(R.id.action_settingFragment_to_contactUsFragment)
            }
        }
        binding.btnPrivacy.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_privacy")
            // Requests that the next open ad be skipped once before the browser is opened for the
            // policy link.
            Supremo.skipNextShowOpenAds(1)
            Supremo.showInter(
                requireActivity(),
                "Translator5_InterSettings_1699534747251"
            ) {
                openLinkIntent(PRIVACY_POLICY_LINK)
            }
        }
        binding.btnRestore.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_restore")
            if (billingHelper != null) {
                // BillingNotConnected and Failed both show the no-purchases toast, and Success
                // updates the stored premium row and restarts the app; any other state does
                // nothing.
                billingHelper!!.restorePurchases { restoreState ->
                    if (restoreState == RestoreState.BillingNotConnected || restoreState == RestoreState.Failed) {
                        lifecycleScope.launch {
                            requireContext().showToast(R.string.no_purchases)
                        }
                    } else if(restoreState == RestoreState.Success) {
                        lifecycleScope.launch {
                            App().database.premDao().updatePrem(Prem(0, false))
                            requireActivity().restartApp()
                        }
                    }
                }
            }
        }

        // "non" is the default that marks no saved locale. For example, a saved "fr" gives
        // Locale("fr"), whose name in its own language is "français", shown as "Français";
        // otherwise the device's default language name is used.
        val languageCode = sharedPrefs.getString("current_locale", "non")
        if (languageCode != "non") {
            val local = Locale(languageCode.toString())
            val name = local.getDisplayLanguage(local)
            binding.langName.text = capitalizeString(name)

        } else {
            binding.langName.text =
                capitalizeString(Locale.getDefault().displayLanguage)
        }
    }

    /**
     * Upper-cases only the first character using root-locale rules. An empty string makes
     * substring throw, and the catch then returns it unchanged, so "" comes back as "".
     */
    private fun capitalizeString(language: String): String {
        try {
            return (language.substring(0, 1).uppercase(Locale.ROOT) + language.substring(1))
        } catch (e: Exception) {
        }
        return language
    }

    private fun shareApp() {
        // Opens a chooser so the user picks the app that sends the store link; any failure to
        // start it is swallowed, so nothing is shown.
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, MARKET_APP_LINK)
            startActivity(Intent.createChooser(share, getString(R.string.choose_one)))
        } catch (e: Exception) {

        }
    }

    private fun moreApps() {
        try {
            // Tries the market-scheme search first; if no activity can handle it, the catch opens
            // the web developer page instead.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_PUBLISHER_LINK))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val link = Uri.parse(MARKET_ALTERNATIVE_PUBLISHER_LINK)
            startActivity(Intent(Intent.ACTION_VIEW, link))
        }
    }

    private fun openLinkIntent(link: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        // NEW_TASK makes the browser open in its own task rather than on top of this activity's
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        requireActivity().startActivity(intent)
    }

    /**
     * Fixed destinations for the privacy, publisher and share actions above.
     */
    companion object {
        private const val PRIVACY_POLICY_LINK =
            "https://privacy-policy.example/document"
        private const val MARKET_PUBLISHER_LINK = "market://search?q=pub:Example+Publisher"
        private const val MARKET_ALTERNATIVE_PUBLISHER_LINK =
            "http://play.google.com/store/apps/developer?id=Example+Publisher"
        private const val MARKET_APP_LINK = "https://play.google.com/store/apps/details?id=com.example.translator"
    }
}
