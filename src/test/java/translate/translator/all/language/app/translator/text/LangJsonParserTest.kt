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
        assertEquals("buenos días", LangJsonParser.translateByDirectRequest("good morning", "en", "es"))

        val (translation, dictionary) = LangJsonParser.translateWithDict("hello", "en", "de")
        assertEquals("hallo", translation)
        assertEquals(mapOf("hello" to listOf("hallo")), dictionary)
    }

    @Test
    fun fallsBackToMyMemoryWhenTheTranslationApiRefuses() {
        TranslationServer.refuseTranslationApi = true
        assertEquals("gracias", LangJsonParser.translateByDirectRequest("thank you", "en", "es"))
    }
}
