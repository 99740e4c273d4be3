/*
 * Runs the app from a launcher intent and walks it like a user. It opens the activity the splash
 * started, presses Continue up to three times, opens the activity the onboarding then started, and
 * closes a premium offer if one was started. Each step prints the visible texts of the screen, so
 * the run can be followed on the console. The test makes no assertions and fails only if a step
 * throws.
 */
package translate.translator.all.language.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.TranslationServer
import translate.translator.all.language.app.ui.activities.LoadingActivity

/**
 * The start command (README): launches the launcher activity as Android would, follows the
 * screens it opens the way a user does (Continue through the onboarding, close the lifetime
 * offer) up to the main menu, and prints what each screen shows. The translation web API's stand-in
 * runs meanwhile, so the started app translates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class StartApp {

    @Before
    fun startServer() = TranslationServer.start()

    @After
    fun stopServer() = TranslationServer.stop()

    @Test
    fun start() {
        // ACTION_MAIN with an explicit class matches how the launcher starts LoadingActivity.
        val splash = open(Intent(Intent.ACTION_MAIN).setClass(context(), LoadingActivity::class.java))
        // The splash's start of the next screen is only recorded, so it is opened here.
        var screen = open(shadowOf(splash).nextStartedActivity)
        // Looked up once; a screen without btn_continue skips the onboarding steps.
        val continueButton = screen.findViewById<View>(R.id.btn_continue)
        repeat(ONBOARDING_PAGES) {
            // Stops pressing once the onboarding finishes by itself.
            if (continueButton != null && !screen.isFinishing) {
                continueButton.performClick()
                idle()
                show(screen)
            }
        }
        // Opens the activity that the onboarding started when it finished.
        if (continueButton != null) screen = open(shadowOf(screen).nextStartedActivity)
        // A free user on a first launch may get the lifetime offer over the menu: close it.
        shadowOf(screen).nextStartedActivity?.takeIf { it.component != null }?.let { offerIntent ->
            val offer = open(offerIntent)
            offer.findViewById<View>(R.id.close_prem)?.performClick()
            idle()
            // Prints the menu again now that the offer is closed.
            show(screen)
        }
    }

    private fun context() = org.robolectric.RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        show(activity)
        return activity
    }

    private companion object {
        const val ONBOARDING_PAGES = 3
    }

    /**
     * Two seconds of virtual time let the screens' delayed posts run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        texts.forEach { println("  $it") }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown is false for a hidden view or one under a hidden ancestor, so only what the user
        // sees is printed.
        if (!view.isShown) return
        // Newlines are flattened so each text prints on one line.
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString().replace("\n", " ")
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), texts) }
    }
}
