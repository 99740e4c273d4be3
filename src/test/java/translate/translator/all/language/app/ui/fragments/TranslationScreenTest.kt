/*
 * Drives MainActivity under Robolectric through the translation screen the way a user does: a menu
 * row is tapped, text is typed and buttons are clicked, and then the test checks the output,
 * stored history, clipboard, share chooser, toasts and language selection. Each test builds a
 * fresh activity with openTranslationScreen, which must run before main or screen() is used.
 * Translation finishes off the main thread, so tests poll the output with waitFor before
 * asserting. Every click idles the looper so that posted work has landed first.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import android.content.ClipboardManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import stubs.server.TranslationServer
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.utils.AppPreferences
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.waitFor

/**
 * The tall w400dp-h900dp screen lets the RecyclerViews lay out enough rows that the menu row and
 * the searched languages are among their bound children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class TranslationScreenTest {

    @After
    fun tearDown() {
        // Koin's global context outlives the activity, so it is stopped after each test; the next
        // test then starts from a fresh graph, and a LanguageRepository selection made here does
        // not carry over.
        stopKoin()
        TranslationServer.stop()
    }

    private lateinit var main: MainActivity

    /**
     * Returns the current destination of the NavHostFragment at R.id.fragment; it reads main, so
     * it is only valid after openTranslationScreen, and the !! fails the test when no destination
     * is primary.
     */
    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The menu's "Translate" row, as a user taps it. */
    private fun openTranslationScreen(): TranslationFragment {
        // setup() drives the activity through create, start and resume, and idle() then runs the
        // work its fragments posted, so the menu rows are bound before they are searched.
        main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("SHOW_PREM", false)
        ).setup().get()
        idle()
        // Rows are matched by their title text, so first() throws if no bound row reads
        // "Translate"; the idle after the click lets the navigation commit before screen() reads
        // the new destination.
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == "Translate" }
            .performClick()
        idle()
        return screen() as TranslationFragment
    }

    /**
     * Idling after each tap means click handlers' posted work, toasts and navigation are done
     * before the next assertion.
     */
    private fun View.click() {
        performClick()
        idle()
    }

    @Test
    fun typedTextIsTranslatedSavedToHistoryAndCopiedSharedCleared() {
        // The server must be running before the tap, because the request is sent when
        // btn_translate is clicked.
        TranslationServer.start()
        val fragment = openTranslationScreen()
        val view = fragment.requireView()
        val input = view.findViewById<EditText>(R.id.etInput)
        val output = view.findViewById<TextView>(R.id.etOutput)
        input.setText("Good morning")
        view.findViewById<View>(R.id.btn_translate).click()
        // The request completes off the main thread, so the output is polled until it has text
        // instead of being read right after the click.
        waitFor { output.text.isNotEmpty() }
        assertEquals("Buenos días", output.text.toString())
        val history = AppPreferences(main).getHistory()
        assertTrue(history, history.contains("Good morning") && history.contains("Buenos días"))

        view.findViewById<View>(R.id.bufferButton).click()
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("Buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())
        idle()
        view.findViewById<View>(R.id.shareIcon).click()
        // single() also checks that the share tap started exactly one activity: a chooser wrapping
        // the ACTION_SEND intent that carries the output.
        val chooser = startedActivities().single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("Buenos días", shared.getStringExtra(Intent.EXTRA_TEXT))
        view.findViewById<View>(R.id.delete_icon).click()
        assertEquals("", input.text.toString())
        assertEquals("", output.text.toString())

        // With both fields empty, share asks for text and shares nothing, and clear says so.
        view.findViewById<View>(R.id.shareIcon).click()
        assertEquals(main.getString(R.string.message_insert_your_word), ShadowToast.getTextOfLatestToast())
        assertTrue(startedActivities().isEmpty())
        view.findViewById<View>(R.id.delete_icon).click()
        assertEquals(main.getString(R.string.message_clipboard_empty), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Drains the shadow's queue: each nextStartedActivity call removes one intent, and a null ends
     * the sequence, so later calls see only newer starts. That is why the empty check after the
     * second share means something. Permission requests are dropped so that only activities the
     * taps started are counted.
     */
    private fun startedActivities() =
        generateSequence { shadowOf(main).nextStartedActivity }.filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.toList()

    @Test
    fun emptyInputAsksToFillTheFormAndLongInputIsCut() {
        val fragment = openTranslationScreen()
        fragment.requireView().findViewById<View>(R.id.btn_translate).click()
        assertEquals(main.getString(R.string.fill_the_form), ShadowToast.getTextOfLatestToast())

        val input = fragment.requireView().findViewById<EditText>(R.id.etInput)
        // 2600 characters are set and 2500 are kept, so the input caps its length at 2500 and
        // warns with a toast.
        input.setText("a".repeat(2600))
        assertEquals(2500, input.text.length)
        assertEquals(
            main.getString(R.string.the_text_should_not_contain_more_than_characters),
            ShadowToast.getTextOfLatestToast()
        )
    }

    @Test
    fun languagesArePickedOnTheLanguageScreenAndSwapped() {
        val fragment = openTranslationScreen()
        // The repository comes from the global Koin graph, so the codes the screens select can be
        // read back from it.
        val repository = GlobalContext.get().get<LanguageRepository>()
        fragment.requireView().findViewById<View>(R.id.btn_second_lang).click()
        val languages = screen() as LanguageFragment
        // The user searches the list rather than scrolling it.
        languages.requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.et_search).setQuery("Germ", false)
        idle()
        val list = languages.requireView().findViewById<RecyclerView>(R.id.rv_bottom)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_language_name)?.text == "German" }
            .click()
        // Picking a row stores its code as the target and returns to the translation screen, which
        // is found again through screen().
        assertEquals("de", repository.getSelectedLanguageCodeTo())
        val back = screen() as TranslationFragment
        assertEquals("German", back.requireView().findViewById<TextView>(R.id.btn_second_lang).text.toString())

        // Rotating swaps the pair, so German, which was just the target, becomes the source in the
        // repository and on btn_first_lang.
        back.requireView().findViewById<View>(R.id.btn_rotate_language).click()
        assertEquals("de", repository.getSelectedLanguageCodeFrom())
        assertEquals("German", back.requireView().findViewById<TextView>(R.id.btn_first_lang).text.toString())

        // The swapped pair is the one the next translation uses.
        TranslationServer.start()
        back.requireView().findViewById<EditText>(R.id.etInput).setText("Guten Morgen")
        back.requireView().findViewById<View>(R.id.btn_translate).click()
        val output = back.requireView().findViewById<TextView>(R.id.etOutput)
        waitFor { output.text.isNotEmpty() }
        assertEquals("Good morning", output.text.toString())

        // Chinese is stored as "zh-CN", the code its flag is found under.
        back.requireView().findViewById<View>(R.id.btn_second_lang).click()
        (screen() as LanguageFragment).requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.et_search).setQuery("Chinese", false)
        idle()
        val chinese = (screen() as LanguageFragment).requireView().findViewById<RecyclerView>(R.id.rv_bottom)
        (0 until chinese.childCount).map { chinese.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_language_name)?.text == "Chinese (Simplified)" }
            .click()
        // The flag is compared by the resource it was created from; ic_no_flag would mean that no
        // flag was found for the stored code.
        val flag = (screen() as TranslationFragment).requireView().findViewById<ImageView>(R.id.flag_img_output).drawable
        assertNotEquals(R.drawable.ic_no_flag, shadowOf(flag).createdFromResId)
    }
}
