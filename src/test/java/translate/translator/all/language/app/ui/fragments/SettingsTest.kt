/*
 * Robolectric tests cover the settings screen: dark mode, app language, auto speak, the overlay
 * widget service, the premium paywall, restoring purchases, the share, more apps and privacy rows,
 * and the rate dialog. The night mode and RateUsHandler's flag are static, so tearDown resets them
 * to keep them from leaking into later tests. Within a test the same MainActivity is reused, so
 * the language loop reads the menu and the settings screen of one activity.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.activities.premium.PremSubHorizActivity
import translate.translator.all.language.app.utils.rateus.RateUsHandler
import translate.translator.all.language.app.widget.TranslateWidgetService

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class SettingsTest {

    @After
    fun tearDown() {
        stopKoin()
        // The default night mode is process-wide, so a dark mode left on would change later tests'
        // themes.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        RateUsHandler.rateUsAlreadySubmitted = false
    }

    private lateinit var main: MainActivity
    /**
     * A getter, so the current application is read each time rather than kept from an earlier
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The menu's settings button, as a user taps it. */
    private fun openSettings(): SettingFragment {
        // The activity is built only on the first call in a test, so later calls reuse it after
        // the language changes.
        if (!::main.isInitialized) main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("SHOW_PREM", false)
        ).setup().get()
        idle()
        main.findViewById<View>(R.id.btn_settings).click()
        // The rows ignore taps for a second (real time) after the previous test's last tap.
        Thread.sleep(1100)
        return screen() as SettingFragment
    }

    private fun View.click() {
        performClick()
        idle()
    }

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).click()

    /**
     * The queue gives the newest intent first; reversing it puts the intents in tap order, which
     * the destructuring in shareMoreAppsAndPrivacyRowsStartTheirIntents relies on.
     */
    private fun startedActivities() = generateSequence { shadowOf(main).nextStartedActivity }.toList().reversed()

    @Test
    fun darkModeRowTurnsTheNightThemeOn() {
        openSettings().tap(R.id.btn_darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun chosenAppLanguageShowsTheMenuAndSettingsInItAndEnglishComesBack() {
        val choices = listOf(
            // Dialog row, saved code, applied language, menu's Translate row and its subtitle, settings title and a row.
            listOf(2, "de", "de", "Übersetzen", "Übersetze deinen Text", "Einstellungen", "Dunkelmodus"),
            listOf(1, "es", "es", "Traducir", "Traduce tu texto", "Ajustes", "Modo oscuro"),
            listOf(3, "fr", "fr", "Traduire", "Traduisez votre texte", "Paramètres", "Mode sombre"),
            listOf(4, "zh-cn", "zh", "翻译", "翻译您的文本", "设置", "深色模式"),
            listOf(0, "en", "en", "Translate", "Translate your text", "Settings", "Dark mode"),
        )
        for (choice in choices) {
            // Column 0 is the dialog row as an Int, while the other columns are strings compared
            // with assertEquals.
            val row = choice[0] as Int
            openSettings().tap(R.id.btn_change_lang)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(listOf("English", "Español", "Deutsch", "Français", "中文"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it) })
            // The item is clicked by position, the way the dialog's list would report a tap.
            dialog.listView.performItemClick(null, row, row.toLong())
            idle()
            // For Chinese the saved code ("zh-cn") and the applied language ("zh") differ, which
            // is why both columns exist.
            assertEquals(choice[1], app.getSharedPreferences("Locale", 0).getString("current_locale", null))
            // The dialog's choice returns to the menu, which applies the locale.
            assertEquals(R.id.mainFragment, (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController.currentDestination?.id)
            assertEquals(choice[2], main.baseContext.resources.configuration.locale.language)
            val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
            // Child 1 of the menu is the Translate row in every language.
            val translate = menu.getChildAt(1)
            assertEquals(choice[3], translate.findViewById<TextView>(R.id.tv_category_title).text.toString())
            assertEquals(choice[4], translate.findViewById<TextView>(R.id.tv_category_description).text.toString())
            val settings = openSettings().requireView()
            assertEquals(choice[5], settings.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(choice[6], settings.findViewById<TextView>(R.id.mode_title).text.toString())
            // Back returns to the menu before the next choice; English comes last, so the test
            // ends in English.
            main.onBackPressed()
            idle()
        }
    }

    @Test
    fun switchesSaveAutoSpeakAndStartAndStopTheWidget() {
        val settings = openSettings()
        settings.tap(R.id.btn_auto_speak)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("AUTO_SPEAK", false))

        ShadowSettings.setCanDrawOverlays(true)
        // This drains services started earlier, so the next read sees only the one the tap starts.
        generateSequence { shadowOf(app).nextStartedService }.toList()
        settings.tap(R.id.btn_overlay_translate)
        assertEquals(TranslateWidgetService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // Turning the switch off stops the same service and unchecks the switch.
        settings.tap(R.id.switch_overlay_translate)
        assertEquals(TranslateWidgetService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertFalse(settings.requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_overlay_translate).isChecked)
    }

    @Test
    fun freeUserGetsThePaywallForOfflineAndNoPurchasesOnRestore() {
        val settings = openSettings()
        startedActivities()
        settings.tap(R.id.btn_offline_translator)
        assertEquals(listOf(PremSubHorizActivity::class.java.name), startedActivities().map { it.component?.className })
        // The paywall is a separate activity; the settings screen stays on top of the navigation
        // stack.
        assertTrue(screen() is SettingFragment)

        settings.tap(R.id.btn_restore)
        // With no purchases found, restoring only shows a toast.
        assertEquals(main.getString(R.string.no_purchases), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareMoreAppsAndPrivacyRowsStartTheirIntents() {
        val settings = openSettings()
        startedActivities()
        settings.tap(R.id.btn_shareApp)
        settings.tap(R.id.btn_moreApps)
        settings.tap(R.id.btn_privacy)
        // The three intents arrive in tap order because startedActivities reverses the queue.
        val (share, more, privacy) = startedActivities()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text begins with the app's store listing address.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://play.google.com/store/apps/details"))
        assertEquals("market", more.data?.scheme)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https", privacy.data?.scheme)
    }

    @Test
    fun rateUsThanksOnDislikeAndOpensTheStorePageOnLike() {
        val settings = openSettings()
        settings.tap(R.id.btn_rate)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative).click()
        assertEquals(main.getString(R.string.your_rating_was_added_successfully), ShadowToast.getTextOfLatestToast())
        // Dislike only thanks the user; it does not mark the rating as submitted.
        assertFalse(RateUsHandler.rateUsAlreadySubmitted)

        startedActivities()
        settings.tap(R.id.btn_rate)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_positive).click()
        assertFalse(dialog.isShowing)
        // Like opens the market details page for this package as the only new activity and marks
        // the rating as submitted.
        assertEquals("market://details?id=${main.packageName}", startedActivities().single().data.toString())
        assertTrue(RateUsHandler.rateUsAlreadySubmitted)
    }
}
