/*
 * Exercises LangJsonParser's direct-request translation and its single-word dictionary lookup
 * against TranslationServer, which is started before each test and stopped after it. The server's
 * refuseTranslationApi and refuseDirectRequest switches push the parser off one route and onto the
 * next. Because each refused route still gives the same expected text, one assertion checks every
 * fallback.
 */
package translate.translator.all.language.app.translator.text

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.TranslationServer

/** The web translation as the app calls it, answered by the translation API's stand-in (stubs/host). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LangJsonParserTest {

    @Before
    fun startServer() = TranslationServer.start()

    @After
    fun stopServer() = TranslationServer.stop()

    @Test
    fun translatesTextAndLooksUpSingleWords() {
        // A multi-word phrase gives back only the translated string, with no dictionary marker.
        assertEquals("buenos días", LangJsonParser.translateByDirectRequest("good morning", "en", "es"))

        // A single word: the direct reply's dictionary terms follow the marker, each one not already
        // in the answer ("buen" is in "bueno") on its own line; the dictionary request gives them all.
        val (translation, dictionary) = LangJsonParser.translateWithDict("good", "en", "es")
        assertEquals("bueno\n\n###dictbuena\n", translation)
        // The map is keyed by the source word and lists every term in reply order, including
        // "buen", which the translation string above leaves out.
        assertEquals(mapOf("good" to listOf("bueno", "buen", "buena")), dictionary)
    }

    @Test
    fun fallsBackToMyMemoryWhenTheTranslationApiRefuses() {
        // With only the translation API refused, the answer must still arrive through MyMemory.
        TranslationServer.refuseTranslationApi = true
        assertEquals("gracias", LangJsonParser.translateByDirectRequest("thank you", "en", "es"))
    }

    @Test
    fun longTranslationsKeepTheirLastCharacterOnEachRoute() {
        // Each sentence is 39 characters, so three joined by two spaces give 119, ending on a
        // period that every route must keep.
        val text = List(3) { "good morning, thank you and good night." }.joinToString(" ")
        val translation = List(3) { "buenos días, gracias y buenas noches." }.joinToString(" ")
        assertEquals(translation, LangJsonParser.translateByDirectRequest(text, "en", "es"))
        // The switches accumulate, so the second call runs with the direct request refused and the
        // third with both refused, each taking a different route to the same text.
        TranslationServer.refuseDirectRequest = true
        assertEquals(translation, LangJsonParser.translateByDirectRequest(text, "en", "es"))
        TranslationServer.refuseTranslationApi = true
        assertEquals(translation, LangJsonParser.translateByDirectRequest(text, "en", "es"))
    }
}
