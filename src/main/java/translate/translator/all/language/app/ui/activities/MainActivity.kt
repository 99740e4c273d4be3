/*
 * Hosts the app's navigation graph and sends each launch to a screen based on intent extras,
 * widget signals and saved preferences. onCreate applies the saved locale before inflating the
 * layout and takes the NavController from the NavHostFragment in R.id.fragment. It then starts
 * ServiceManager and reads notification extras on the main thread, preloads phrase books on IO,
 * and listens for widget requests. Language-picker requests are handled in onResume, so they are
 * checked each time the activity comes to the foreground. The isFromService flag, set by the
 * service and widget routes, makes Back finish the activity instead of walking the back stack.
 */
package translate.translator.all.language.app.ui.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.avirise.messaging.AviriseMessaging
import com.avirise.supremo.supremo.base.Supremo
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.ui.activities.premium.ContinuePremActivity
import translate.translator.all.language.app.ui.fragments.MainFragment
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.CameraPermissionChecker
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.InAppUpdates
import translate.translator.all.language.app.utils.ObserverInterface
import translate.translator.all.language.app.utils.ObserverUtils
import translate.translator.all.language.app.utils.ServiceManager
import translate.translator.all.language.app.utils.rateus.RateUsHandler
import translate.translator.all.language.app.utils.rateus.ShowRateUs
import translate.translator.all.language.app.widget.TranslateWidgetController

@SuppressLint("CustomSplashScreen")
class MainActivity : AppCompatActivity(), ObserverInterface<Any> {
    /**
     * Both are assigned in onCreate. Most navigation calls use ?. on navController, so while it is
     * null they are skipped silently instead of throwing.
     */
    var navHostFragment: NavHostFragment? = null
    var navController: NavController? = null

    lateinit var sharedPreferences: SharedPreferences
    /**
     * Becomes true when the activity was opened to jump straight to a screen from the service or
     * the voice widget. Only onBackPressed reads it.
     */
    private var isFromService = false
    /**
     * Created lazily on its first use in onCreate. onResume relies on init(this) having already
     * run.
     */
    private val appUpdates: InAppUpdates by lazy {
        InAppUpdates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView so the inflated views pick up resources in the saved
        // language.
        getLocale()
        setContentView(R.layout.activity_main)
        appUpdates.init(this)
        AviriseMessaging.getInstance(this)
            .askPermission(this)
        // The layout must hold a NavHostFragment under R.id.fragment, because this cast throws for
        // any other fragment type or for null.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        navController = navHostFragment?.navController
        // This is launched rather than run inline, so these steps run after onCreate has returned
        // and navController has been set.
        CoroutineScope(Dispatchers.Main).launch {
            ObserverUtils.getInstance().registerObserver(this@MainActivity)

            val intent = Intent(this@MainActivity, ServiceManager::class.java)
            // A failed service start is caught and logged, so initData still runs afterwards.
            try {
                ContextCompat.startForegroundService(this@MainActivity, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            initData()
        }

        // This runs synchronously, so the paywall activity may be started before the coroutine
        // above reads the notification extras.
        showPremScreen()

        CoroutineScope(Dispatchers.IO).launch {
            PhraseBookItem.preloadPraseBooks(applicationContext)
        }
        // Opens the translation screen with the widget's texts when the widget asks for it
        lifecycleScope.launch(Dispatchers.Main) {
            TranslateWidgetController.navigateToTranslation.collect {
                if (it) {
                    navController?.navigate(
                        R.id.translationFragment, bundleOf(
                            "argTextInput" to AppPreferences(applicationContext).inputTextWidget,
                            "argTextOutput" to AppPreferences(applicationContext).outputTextWidget,
                        )
                    )
                    // Resetting the flag after navigating keeps one widget request from opening
                    // the translation screen more than once.
                    TranslateWidgetController.setNavigateTranslation(false)
                }
            }
        }

        // This is the one route that uses navController!!, so it must stay after the assignment
        // above.
        navigateToVoiceTranslation()
    }

    /**
     * Premium users only get the first-launch flag set. Other users see ContinuePremActivity only
     * while isFirstLaunch() is true and SHOW_PREM is not false; a missing extra counts as true.
     * CLOSE_PREM carries the inverse of premIsClose, so premIsClose = false sends true. initData
     * also calls this when both of its fallback calls report failure.
     */
    fun showPremScreen() {
        if (App.isPremium()) {
            AppPreferences(this).setFirstLaunch()
            return
        }
        if (AppPreferences(this).isFirstLaunch() == true) {
            if (intent != null && intent.getBooleanExtra("SHOW_PREM", true)) {
                // This global flag is set before the activity starts, so other code can tell the
                // paywall was opened after launch.
                Constants.PAYWALL_AFTER_SPLASH_OPEN = true
                startActivity(Intent(this, ContinuePremActivity::class.java).putExtra("CLOSE_PREM", !premIsClose))
            }
        }
    }

    /**
     * Maps the "open_fragment_from_notif" extra to a destination, and a missing or unknown value
     * does nothing. Each known value first calls Supremo.skipNextShowOpenAds(1). Navigation is
     * never done directly; it is always placed inside the callback given to a Supremo call.
     */
    private fun initData() {
        intent.getStringExtra("open_fragment_from_notif")?.let { notif ->
            Supremo.skipNextShowOpenAds(1)
            when (notif) {
                "TranslationFragment" -> Supremo.showInter(
                    this,
                    "Translator5_InterPrescreennew_1699527444137"
                ) {
                    navController?.navigate(R.id.translationFragment)
                }

                "objectDetectionFragment" -> {
                    Supremo.showInter(
                        this,
                        "Translator5_InterPrescreennew_1699527444137"
                    ) {
                        // The navigation is handed to CameraPermissionChecker.check as its lambda
                        // instead of running directly.
                        CameraPermissionChecker(this@MainActivity).check() {
                            navController?.navigate(R.id.objectDetectionFragment)
                        }
                    }
                }

                "ConversationFragment" -> {
                    // This is a two-step fallback. If the reward callback reports success, the app
                    // navigates. Otherwise showInter is tried with 1000, and if that reports false
                    // as well, showPremScreen runs instead.
                    Supremo.showRewardInter(
                        this,
                        "Translator5_RewardMainconversation_1681998815036"
                    ) { success ->
                        if (success) {
                            navController?.navigate(R.id.conversationFragment)
                        } else {
                            Supremo.showInter(
                                this,
                                "Translator5_InterAfterReward_1691055174133",
                                1000
                            ) {
                                if (it) {
                                    navController?.navigate(R.id.conversationFragment)
                                } else {
                                    showPremScreen()
                                }
                            }
                        }
                    }
                }

                "voiceFragment" -> {
                    // The mode string under ARG_FROM_NOTIFICATION tells translationFragment which
                    // input mode to open in, here "MODE_VOICE".
                    val bundle = Bundle()
                    bundle.putString(
                        MainActivity.ARG_FROM_NOTIFICATION,
                        "MODE_VOICE"
                    )
                    Supremo.showInter(
                        this,
                        "Translator5_InterPrescreennew_1699527444137"
                    ) {
                        navController?.navigate(R.id.translationFragment, bundle)
                    }
                }

                "cameraFragment" -> {
                    val bundle = Bundle()
                    bundle.putString(
                        MainActivity.ARG_FROM_NOTIFICATION,
                        "MODE_CAMERA_DOCUMENT"
                    )
                    // This uses the same fallback chain as the conversation case. Every path that
                    // succeeds opens translationFragment with "MODE_CAMERA_DOCUMENT".
                    Supremo.showRewardInter(this, "Translator5_RewardMaincameratranslation_1681998836743")
                    { success ->
                        if (success) {
                            navController?.navigate(R.id.translationFragment, bundle)
                        } else {
                            Supremo.showInter(
                                this,
                                "Translator5_InterAfterReward_1691055174133",
                                1000
                            ) {
                                if (it) {
                                    navController?.navigate(R.id.translationFragment, bundle)
                                } else {
                                    showPremScreen()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens languageFragment with the serialized extra and isFromService = true, so the language
     * screen knows who asked. Nothing happens when the intent or the extra is absent.
     */
    private fun navigateToLanguages() {
        if (intent != null) {
            if (intent.getSerializableExtra(ARG_FROM_SERVICE_TO_LANGUAGE) != null) {
                isFromService = true
                // Runs from onResume; the extra is removed once the screen is opened, so a later
                // return to this activity doesn't open it again.
                val navController = this.findNavController(R.id.fragment)
                navController.navigate(
                    R.id.languageFragment, bundleOf(
                        "languageToChange" to intent.getSerializableExtra(
                            ARG_FROM_SERVICE_TO_LANGUAGE
                        ),
                        "languageToChangeIsFromService" to isFromService
                    )
                )
                intent.removeExtra(ARG_FROM_SERVICE_TO_LANGUAGE)
            }
        }
    }

    /**
     * Opens translationFragment with the widget's input and output texts when
     * WIDGET_ACTION_VOICE_TRANSLATOR is true.
     */
    private fun navigateToVoiceTranslation() {
        if (intent.extras != null) {
            if (intent.getBooleanExtra("WIDGET_ACTION_VOICE_TRANSLATOR", false)) {
                // The extra is removed before navigating, so a later check of the same intent
                // finds it false.
                intent.removeExtra("WIDGET_ACTION_VOICE_TRANSLATOR")
                isFromService = true
                navController!!.navigate(
                    R.id.translationFragment, bundleOf(
                        "argTextInput" to intent.getStringExtra("INPUT_TEXT_VOICE_TRANSLATOR"),
                        "argTextOutput" to intent.getStringExtra("OUTPUT_TEXT_VOICE_TRANSLATOR")
                    )
                )
            }
        }
    }

    override fun notifyAction(action: Any) {}

    /**
     * Reads the "current_locale" key from the "Locale" preferences. "non" marks that nothing was
     * saved, so any other stored value is applied.
     */
    private fun getLocale() {
        val prefs = getSharedPreferences("Locale", MODE_PRIVATE)
        val lang = prefs.getString("current_locale", "non")
        if (lang != "non") {
            setLocale(lang!!)
        }
    }

    /**
     * "zh-cn" maps to Locale.CHINA and "zh-tw" maps to Locale.TAIWAN. Any other code, such as
     * "fr", becomes Locale("fr"). A fresh Configuration is used, so only the locale is set on the
     * base context's resources.
     */
    private fun setLocale(langCode: String) {

        var locale = Locale(langCode)

        if (langCode == "zh-cn") {
            locale = Locale.CHINA
        } else if (langCode == "zh-tw") {
            locale = Locale.TAIWAN
        }
        val configuration = Configuration()
        configuration.locale = locale
        baseContext.resources.updateConfiguration(
            configuration,
            baseContext.resources.displayMetrics
        )
    }

    override fun onResume() {
        super.onResume()
        appUpdates.onResume()
        // This runs on every resume, which lets a language request arrive while the activity is
        // already open.
        navigateToLanguages()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both widget controller flags are reset when the activity is destroyed.
        TranslateWidgetController.setSelectLangAction(false)
        TranslateWidgetController.setCollapseChannel(true)
    }

    companion object {
        /**
         * premIsClose is shared by all instances and read by showPremScreen. The ARG_ constants
         * are the extra and argument keys used by the routes above.
         */
        var premIsClose = false
        @JvmField
        var PAY_REZ =
            10080
        const val ARG_FROM_SERVICE_TO_LANGUAGE = "argFromServiceToLanguage"
        const val ARG_FROM_NOTIFICATION = "itemsOpenInTranslation"
    }

    /**
     * When the activity was opened from the service or the widget, Back simply finishes it. On the
     * main screen, Back offers the rate dialog when RateUsHandler allows it and then the quit
     * dialog; on any other screen it keeps the default behaviour.
     */
    override fun onBackPressed() {
        if (isFromService) {
            finish()
            return
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment)
        val fragment: Fragment? =
            navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (fragment is MainFragment) {
            if (RateUsHandler.showDialog(true)) {
                ShowRateUs.show(
                    this,
                    finish = false,
                    onDismiss = { quitDialog() })
            } else {
                quitDialog()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The dialog can be dismissed by tapping outside it or pressing Back. Its window is
     * transparent, so only the inflated layout is drawn.
     */
    private fun quitDialog() {
        val view = View.inflate(this, R.layout.dialog_exit, null)
        val dialog = Dialog(this)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnNo = view.findViewById<TextView>(R.id.btnNo)
        btnNo.setOnClickListener { dialog.dismiss() }
        val btnYes = view.findViewById<TextView>(R.id.btnYes)
        btnYes.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this task's activities before exitProcess(0) ends the process.
            finishAffinity()
            exitProcess(0)
        }
        dialog.show()
    }

}
