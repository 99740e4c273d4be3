/*
 * Robolectric UI tests drive MainActivity from its menu into the translation screen, against the
 * stub TranslationServer that is started before each test and stopped after it. Every view lookup
 * goes through screen(), which returns whichever navigation destination is on top at that moment,
 * so a helper called after a navigation reads the new screen. The tests cover three things: the
 * order of the history list, and reopening and deleting its entries; the variants dialog and
 * synonyms sheet for a single word; and text handed over through share or process-text intents.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.TranslationServer
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.dialog.TranslatedSim
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class HistoryAndDictionaryTest {

    /**
     * Replaced on every start call; the helpers below read it, so they only work once a test has
     * called start.
     */
    private lateinit var main: MainActivity

    @Before
    fun startServer() = TranslationServer.start()

    @After
    fun tearDown() {
        // Koin's global context is stopped so that the next test's application can start it again.
        stopKoin()
        TranslationServer.stop()
    }

    /**
     * The current destination is the primary navigation fragment of the NavHostFragment with id
     * fragment; the !! throws if none is set.
     */
    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun start(intent: Intent) {
        // setClass changes the caller's intent to target MainActivity, and setup() runs the
        // activity through its lifecycle up to resumed.
        main = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
    }

    private fun openTranslationScreen() {
        start(Intent().putExtra("SHOW_PREM", false))
        idle()
        // The new activity needs an idle pass before its menu rows are laid out and can be tapped.
        tapTranslateRow()
    }

    private fun tapTranslateRow() {
        // Only laid-out children are searched, and the row is matched by its English title rather
        // than by position; first throws if no visible row has that title.
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == "Translate" }
            .performClick()
        idle()
    }

    private fun view(id: Int): View = screen().requireView().findViewById(id)

    private fun translate(text: String) {
        (view(R.id.etInput) as EditText).setText(text)
        (view(R.id.etOutput) as TextView).text = ""
        view(R.id.btn_translate).performClick()
        waitFor { (view(R.id.etOutput) as TextView).text.isNotEmpty() }
    }

    private fun historyRows(): List<View> {
        // Only the rows attached at this moment are returned; the tall w400dp-h900dp screen keeps
        // the few rows used here on screen.
        val list = view(R.id.rv_historylist) as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun historyListsTranslationsNewestFirstOpensAndDeletesThem() {
        openTranslationScreen()
        translate("Good morning")
        translate("Thank you")
        view(R.id.btn_history).performClick()
        idle()
        // "Thank you" was translated second and is listed first.
        assertEquals(listOf("Thank you", "Good morning"), historyRows().map { it.text(R.id.tv_translate_from) })

        // Index 1 is "Good morning"; tapping it returns to the translation screen with both the
        // input and the stored output filled in.
        historyRows()[1].performClick()
        idle()
        assertTrue(screen() is TranslationFragment)
        assertEquals("Good morning", (view(R.id.etInput) as EditText).text.toString())
        assertEquals("Buenos días", (view(R.id.etOutput) as TextView).text.toString())

        view(R.id.btn_history).performClick()
        idle()
        historyRows()[0].findViewById<View>(R.id.delete_icon).performClick()
        // The delete icon opens a popup window, and tapping tv_delete in the latest popup confirms
        // the deletion.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_delete).performClick()
        idle()
        assertEquals(listOf("Good morning"), historyRows().map { it.text(R.id.tv_translate_from) })
        // The deletion also reaches the stored history, not only the list on screen.
        assertFalse(AppPreferences(main).getHistory().contains("Thank you"))

        // With every entry deleted, the next translation starts a new history.
        historyRows()[0].findViewById<View>(R.id.delete_icon).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_delete).performClick()
        idle()
        // Back leaves the history list for the translation screen, where translate() can find its
        // views.
        main.onBackPressed()
        idle()
        translate("Hello world")
        val history = AppPreferences(main).getHistory()
        // History is passed as the failure message, so a failed check prints what was actually
        // stored.
        assertTrue(history, history.contains("Hello world") && !history.contains("Good morning"))
    }

    @Test
    fun aSingleWordShowsItsVariantsAndItsSynonymsSheet() {
        openTranslationScreen()
        (view(R.id.etInput) as EditText).setText("good")
        view(R.id.btn_translate).performClick()
        // For a single word the variants appear as a dialog fragment tagged "Dialog", so the test
        // waits for that fragment rather than for the output text.
        waitFor { main.supportFragmentManager.findFragmentByTag("Dialog") != null }
        val variants = main.supportFragmentManager.findFragmentByTag("Dialog") as ItemListDialogFragment
        // That fragment's root view is the RecyclerView itself.
        val rows = variants.requireView() as RecyclerView
        // The translation, then the dictionary terms it doesn't already hold ("buen" is in "bueno").
        assertEquals(listOf("bueno", "buena"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        // Picking the second variant replaces the translation in the output field.
        rows.getChildAt(1).performClick()
        idle()
        assertEquals("buena", (view(R.id.etOutput) as TextView).text.toString())

        waitFor { view(R.id.synonymsDialog).visibility == View.VISIBLE }
        view(R.id.synonymsDialog).performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("synonyms") as TranslatedSim
        val row = sheet.requireView().findViewById<RecyclerView>(R.id.translate_rv).getChildAt(0)
        assertEquals("good", row.text(R.id.title))
        // The synonyms sheet lists the translation and every dictionary term, including "buen",
        // which the variants list left out.
        assertEquals("bueno, buen, buena", row.text(R.id.synonyms))
    }

    @Test
    fun textSharedOrProcessedFromAnotherAppOpensTheTranslationScreenOnce() {
        // Each inner list is destructured through component1 to component4; all four values are
        // strings.
        for ((action, extra, text, translation) in listOf(
            listOf(Intent.ACTION_SEND, Intent.EXTRA_TEXT, "thank you", "gracias"),
            listOf(Intent.ACTION_PROCESS_TEXT, Intent.EXTRA_PROCESS_TEXT, "good night", "buenas noches"),
        )) {
            start(Intent(action).setType("text/plain").putExtra(extra, text))
            // The intent alone opens the translation screen and fills in the result, with no tap
            // on the menu.
            waitFor { screen() is TranslationFragment && (view(R.id.etOutput) as TextView).text.isNotEmpty() }
            assertEquals(text, (view(R.id.etInput) as EditText).text.toString())
            assertEquals(translation, (view(R.id.etOutput) as TextView).text.toString())

            main.onBackPressed()
            idle()
            assertTrue(screen() is MainFragment)
            tapTranslateRow()
            // After going back and opening Translate from the menu, the input is empty: the
            // handed-over text is used only once.
            assertEquals("", (view(R.id.etInput) as EditText).text.toString())
            // This activity is closed before the next iteration builds a new one.
            main.finish()
            idle()
        }
    }
}
