/*
 * Drives MainActivity's menu under Robolectric on a 400x900 dp screen: the five row titles, the
 * back-press exit dialog and the rate-us dialog before it, the first-launch lifetime offer, the
 * foreground notification's buttons and the dynamic shortcuts. openMain builds the activity from a
 * given Intent and idles, and destination reads the nav controller's current destination, so each
 * entry point is checked by where navigation lands. catchExit returns the status of the process
 * exit that the exit dialog's Yes triggers. Koin is stopped after each test.
 */
package translate.translator.all.language.app.ui.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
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
import translate.translator.all.language.app.R
import translate.translator.all.language.app.catchExit
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.ui.activities.premium.ContinuePremActivity
import translate.translator.all.language.app.utils.ServiceManager
import translate.translator.all.language.app.utils.Shortcut
import translate.translator.all.language.app.utils.rateus.RateUsHandler

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class MainMenuTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The default intent carries no extras, so SHOW_PREM is unset and the first-launch offer can
     * be started.
     */
    private fun openMain(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * The nav host is the fragment in R.id.fragment; the result is null while no destination is
     * set.
     */
    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController.currentDestination?.id

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun menuShowsItsFiveRowsAndBackOpensTheExitDialog() {
        val main = openMain()
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        // Only attached children are read, and the 900 dp screen height is what keeps all five
        // rows attached.
        val titles = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_category_title).text.toString() }
        assertEquals(listOf("Camera translation", "Translate", "Conversation", "Phrase book", "Translation history"), titles)

        // Rate-us is not due (no launch counted yet): back goes straight to the exit dialog.
        main.onBackPressed()
        // getLatestDialog returns the dialog created most recently, which here is the exit dialog.
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        exit.text(R.id.btnNo).performClick()
        assertFalse(exit.isShowing)
        // No only dismisses the dialog, leaving the activity running on the menu destination.
        assertFalse(main.isFinishing)
        assertEquals(R.id.mainFragment, main.destination())

        // Yes finishes the task and ends the process: the exit is caught here instead.
        main.onBackPressed()
        val exitAgain = ShadowDialog.getLatestDialog()
        val exitStatus = catchExit { exitAgain.text(R.id.btnYes).performClick() }
        // Status 0 is the exit code passed when Yes ends the process.
        assertEquals(0, exitStatus)
        assertTrue(main.isFinishing)
    }

    @Test
    fun freeUserOnFirstLaunchGetsTheLifetimeOfferThatCloses() {
        // Opened without SHOW_PREM (as from a shortcut or the notification) while the first-launch
        // flag is still set.
        val main = openMain()
        // Drains every started intent; implicit ones carry no component, so the first explicit
        // intent is the offer.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        val offerIntent = started.first { it.component != null }
        assertEquals(ContinuePremActivity::class.java.name, offerIntent.component?.className)
        val offer = Robolectric.buildActivity(ContinuePremActivity::class.java, offerIntent).setup().get()
        idle()
        offer.findViewById<android.view.View>(R.id.close_prem).performClick()
        assertTrue(offer.isFinishing)
        // Closing the offer finishes only that activity, and the menu stays on its own
        // destination.
        assertEquals(R.id.mainFragment, main.destination())
    }

    @Test
    fun backOnTheMenuShowsRateUsFirstWhenItIsDue() {
        // Initialising the handler and counting a launch makes rate-us due, so back shows it
        // before the exit dialog.
        RateUsHandler.init(RuntimeEnvironment.getApplication())
        RateUsHandler.initCounter()
        val main = openMain()
        main.onBackPressed()
        val rateUs = ShadowDialog.getLatestDialog()
        assertTrue(rateUs.isShowing)
        rateUs.dismiss()
        idle()
        // Dismissing rate-us leads on to the exit dialog, which is a different dialog object.
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit !== rateUs && exit.isShowing)
    }

    @Test
    fun eachNotificationButtonOpensItsScreen() {
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, after which the
        // service has posted its foreground notification.
        val service = Robolectric.buildService(ServiceManager::class.java).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        val views = notification.contentView
        val expected = mapOf(
            R.id.notification_translate to R.id.translationFragment,
            R.id.notification_voice to R.id.translationFragment,
            R.id.notification_camera to R.id.translationFragment,
            R.id.notification_chat to R.id.conversationFragment,
        )
        // Applying the RemoteViews inflates real views, so each click fires its intent and the
        // application shadow records the started activity.
        val buttons = views.apply(RuntimeEnvironment.getApplication(), null)
        for ((button, destination) in expected) {
            buttons.findViewById<android.view.View>(button).performClick()
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component?.className)
            // Translate, voice and camera all land on translationFragment, while chat lands on
            // conversationFragment.
            assertEquals(destination, openMain(intent).destination())
        }
    }

    @Test
    fun phraseBookShortcutOpensThePhraseBook() {
        val main = openMain()
        // Registers the dynamic shortcuts through the platform ShortcutManager, which Robolectric
        // keeps so they can be read back.
        Shortcut().createShortCuts(main)
        val shortcuts = main.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(3, shortcuts.size)
        // A shortcut's last intent carries the action MainActivity routes on, so the phrase-book
        // shortcut is found by Shortcut.SHORTCUT_ACTION_PHRASEBOOK.
        val phraseBook = shortcuts.first { it.intents.last().action == Shortcut.SHORTCUT_ACTION_PHRASEBOOK }
        assertEquals(R.id.phraseBookFragment, openMain(phraseBook.intents.last()).destination())
    }
}
