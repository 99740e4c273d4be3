/*
 * Robolectric tests cover the phrase book: opening it from the menu, the categories, phrases
 * paired between two languages, swapping the languages, picking another language, and
 * text-to-speech for a translation. Expected phrases come from the same data.json asset the app
 * reads, parsed here with Gson into PrData. The last test clears PhraseBookItem.praseBooks after
 * MainActivity's preload has filled it, to check that the screen loads its own list when the
 * preload has not finished.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import translate.translator.all.language.app.R
import translate.translator.all.language.app.data.PrData
import translate.translator.all.language.app.ext.timestampLastClick
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.ui.activities.MainActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class PhraseBookTest {

    @Before
    fun setUp() {
        // A new process starts with no click lock; Robolectric keeps statics between tests while
        // it restarts the clock.
        timestampLastClick = 0
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private lateinit var main: MainActivity

    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun View.click() {
        performClick()
        idle()
    }

    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Parsed on first use; JUnit builds a new test instance for each test, so each test parses the
     * asset at most once.
     */
    private val data: PrData by lazy {
        Gson().fromJson(RuntimeEnvironment.getApplication().assets.open("data.json").reader(), PrData::class.java)
    }

    /** The menu's "Phrase book" row, as a user taps it. */
    private fun openPhraseBook(): PhraseBookFragment {
        main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("SHOW_PREM", false)
        ).setup().get()
        idle()
        // The menu row is matched by its English title, not by its position.
        main.findViewById<RecyclerView>(R.id.rv_main_menu).rows()
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == "Phrase book" }
            .click()
        return screen() as PhraseBookFragment
    }

    /** Taps a category and gives the rows of its phrases as (from-language, to-language) pairs. */
    private fun PhraseBookFragment.openCategory(title: String): List<Pair<String, String>> {
        // The category title shown on the phrases screen is checked before its rows are read.
        requireView().findViewById<RecyclerView>(R.id.rv).rows()
            .first { it.findViewById<TextView>(R.id.item_text).text == title }
            .click()
        val phrases = screen() as PhrasesFragment
        assertEquals(title, phrases.text(R.id.item_title))
        return phrases.requireView().findViewById<RecyclerView>(R.id.rv).rows().map {
            it.findViewById<TextView>(R.id.text).text.toString() to it.findViewById<TextView>(R.id.translate).text.toString()
        }
    }

    /**
     * first throws if data.json has no hotel phrases for the code.
     */
    private fun phrasesOf(code: String) = data.phrasesHotel.first { it.langCode == code }.data

    @Test
    fun categoryShowsItsPhrasesInBothLanguagesAndTheSpeakerSpeaksTheTranslation() {
        val book = openPhraseBook()
        // The adapter count is used because not all categories need to be on screen.
        assertEquals(13, book.requireView().findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        assertEquals("English", book.text(R.id.btn_first_lang))
        assertEquals("Spanish", book.text(R.id.btn_second_lang))

        val rows = book.openCategory("Hotel")
        assertEquals("I have a reservation" to "Tengo una reserva", rows.first())

        // The engine reports ready, as Android's text-to-speech service would once bound.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The listener is called directly with SUCCESS, since no real engine binds under
        // Robolectric.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        val list = screen().requireView().findViewById<RecyclerView>(R.id.rv)
        // The second phrase's speaker reads its Spanish translation, not the English text.
        list.getChildAt(1).findViewById<View>(R.id.mic).click()
        assertEquals("¿Tiene una habitación libre?", tts.lastSpokenText)
        assertEquals(Locale("es"), tts.currentLanguage)
    }

    @Test
    fun swapPutsSpanishFirst() {
        val book = openPhraseBook()
        book.requireView().findViewById<View>(R.id.btn_rotate_language).click()
        assertEquals("Spanish", book.text(R.id.btn_first_lang))
        assertEquals("English", book.text(R.id.btn_second_lang))
        // After the swap, each pair is reversed as well as the buttons.
        assertEquals("Tengo una reserva" to "I have a reservation", book.openCategory("Hotel").first())
    }

    @Test
    fun pickingGermanInPhrasesModeShowsGerman() {
        val book = openPhraseBook()
        book.requireView().findViewById<View>(R.id.btn_second_lang).click()
        val languages = screen() as LanguageFragment
        languages.requireView().findViewById<RecyclerView>(R.id.rv_bottom).rows()
            .first { it.findViewById<TextView>(R.id.tv_language_name).text == "German" }
            .click()

        val back = screen() as PhraseBookFragment
        assertEquals("German", back.text(R.id.btn_second_lang))
        // English phrases are paired with German ones by index; zip would drop any extra phrases
        // if the counts differed.
        assertEquals(phrasesOf("en").zip(phrasesOf("de")), back.openCategory("Hotel"))
    }

    private fun LanguageFragment.names(list: Int) = requireView().findViewById<RecyclerView>(list).rows()
        .map { it.findViewById<TextView>(R.id.tv_language_name) }

    @Test
    fun phrasesModeListsOnlyTheLanguagesOfDataJson() {
        // This seeds the recent-languages preference before the app starts; Italian has no phrases
        // in data.json, so only German appears in rv_top.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs", 0).edit().putString(
            "last_list", """[{"mLang":"Italian","mLangCode":"it"},{"mLang":"German","mLangCode":"de"}]"""
        ).commit()
        openPhraseBook().requireView().findViewById<View>(R.id.btn_first_lang).click()
        val languages = screen() as LanguageFragment
        // data.json has en, es, de and fr; Spanish is already on the other side.
        assertEquals(listOf("English", "French", "German"), languages.names(R.id.rv_bottom).map { it.text.toString() }.sorted())
        assertEquals(listOf("German"), languages.names(R.id.rv_top).map { it.text.toString() })
    }

    @Test
    fun phrasesArePairedByIndexInEveryCategory() {
        val book = openPhraseBook()
        // openPhraseBook has already loaded the list, so the !! does not fail here;
        // filterIsInstance keeps only the category entries.
        val categories = PhraseBookItem.praseBooks!!.filterIsInstance<PhraseBookItem>()
        assertEquals(13, categories.size)
        for (category in categories) {
            // Every language in a category must hold the same number of phrases, because phrases
            // are paired by index; eventTag names the failing category.
            val sizes = category.map.map { it.data.size }.distinct()
            assertEquals(category.eventTag, 1, sizes.size)
        }
        assertEquals(phrasesOf("en").zip(phrasesOf("es")), book.openCategory("Hotel"))
    }

    @Test
    fun phraseBookReadsTheListEvenBeforeThePreloadEnds() {
        val before = PhraseBookItem.praseBooks
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Let MainActivity's preload end, then take its list away as if it had not ended yet.
        val deadline = System.currentTimeMillis() + 5000
        // The loop polls in real time for up to five seconds until the preload replaces the list
        // reference.
        while (PhraseBookItem.praseBooks === before && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Clearing the list makes the fragment see it as not yet loaded.
        PhraseBookItem.praseBooks = null
        main.findViewById<RecyclerView>(R.id.rv_main_menu).rows()
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == "Phrase book" }
            .click()
        val book = screen() as PhraseBookFragment
        // The fragment still shows all 13 categories, which it must have loaded itself.
        assertEquals(13, book.requireView().findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
    }
}
