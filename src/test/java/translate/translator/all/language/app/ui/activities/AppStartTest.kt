/*
 * Walks a first launch end to end under Robolectric. LoadingActivity starts OnboardingActivity and
 * finishes, three Continue taps on the three-page pager start MainActivity, and the menu's
 * RecyclerView holds five rows. Each activity is built from the Intent the previous one started,
 * so extras such as SHOW_PREM travel as they do in the app. Koin is stopped after the test so the
 * next one can start it again.
 */
package translate.translator.all.language.app.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import translate.translator.all.language.app.R

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstLaunchGoesFromSplashThroughOnboardingToTheMenu() {
        val splash = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        // Running the main looper lets the splash's posted work run, which is what starts the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
        val toOnboarding = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component?.className)
        // The splash finishes itself, so back from onboarding cannot return to it.
        assertTrue(splash.isFinishing)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
        val pager = onboarding.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter?.itemCount)
        // Continue is throttled to one click a second, as a user taps it.
        repeat(3) {
            // Two seconds of looper time pass before each tap, more than the one-second gap, so
            // none of the three taps is dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            onboarding.findViewById<View>(R.id.btn_continue).performClick()
        }
        val toMain = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        // The default of true makes this fail when the extra is missing, so onboarding must pass
        // SHOW_PREM explicitly as false.
        assertFalse(toMain.getBooleanExtra("SHOW_PREM", true))

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // Idled again so posted work finishes before the menu adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        assertNotNull(menu)
        assertEquals(5, menu.adapter?.itemCount)
    }
}
