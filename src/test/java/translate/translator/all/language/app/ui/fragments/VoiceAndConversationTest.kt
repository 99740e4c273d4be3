/*
 * Exercises spoken output, voice input and the conversation screen against the stub translation
 * server, along with the notification and shortcut intents that open these screens. setUp prepares
 * the host speech engine, the microphone permission and the server before start or openFromMenu
 * builds MainActivity. Voice input is simulated by hear, which answers the recognizer activity the
 * app launched. Speech output is read from the ShadowTextToSpeech of a VoiceTranslation's private
 * engine after ready() has reported it initialised.
 */
package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.server.TranslationServer
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.RvAdapterChat
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.waitFor

/**
 * Text-to-speech and the speech recognizer are host parts: the host's engine speaks English,
 * Spanish and German, and the run hands back what the recognizer activity heard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class VoiceAndConversationTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Only these three locales are made available; French is left out, and the hidden-speaker
        // test relies on that.
        listOf("en", "es", "de").forEach { ShadowTextToSpeech.addLanguageAvailability(Locale(it)) }
        // RECORD_AUDIO is granted up front so that the voice taps lead to the recognizer activity
        // that hear() looks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        TranslationServer.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        TranslationServer.stop()
    }

    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * The intent block runs after the SHOW_PREM extra is set, so a test can add an action or
     * extras; each call builds a new activity and replaces main.
     */
    private fun start(intent: Intent.() -> Unit = {}) {
        main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("SHOW_PREM", false).apply(intent)
        ).setup().get()
        idle()
    }

    /**
     * Opens a screen by tapping the main-menu row whose title equals row; first() throws if no
     * bound row has that title.
     */
    private fun openFromMenu(row: String): Fragment {
        start()
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_title)?.text == row }
            .performClick()
        idle()
        return screen()
    }

    private fun View.click() {
        performClick()
        idle()
    }

    /** The recognizer activity the app started hears [phrase]; returns the language it listened in. */
    private fun hear(phrase: String): String {
        // nextStartedActivityForResult removes entries as it goes, so started activities other
        // than the recognizer are skipped; if none of them is the recognizer, the sequence ends
        // and first() throws.
        val recognizer = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH }.intent
        // The result mimics the recognizer: RESULT_OK, with EXTRA_RESULTS holding the single
        // phrase.
        shadowOf(main).receiveResult(
            recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(phrase))
        )
        // The requested tag starts with the source language, so the tests check only its en- or
        // es- prefix.
        return recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)!!
    }

    /**
     * Reads the private textToSpeech field by reflection, so renaming that field breaks these
     * tests.
     */
    private fun VoiceTranslation.tts() = shadowOf(
        VoiceTranslation::class.java.getDeclaredField("textToSpeech").apply { isAccessible = true }.get(this) as TextToSpeech
    )

    /** The host's engine reports it is ready, as Android does after binding it. */
    private fun VoiceTranslation.ready() = tts().onInitListener.onInit(TextToSpeech.SUCCESS)

    /**
     * Types the text, taps translate, and waits for the output to have text before returning it.
     */
    private fun TranslationFragment.translate(text: String): TextView {
        val output = requireView().findViewById<TextView>(R.id.etOutput)
        requireView().findViewById<EditText>(R.id.etInput).setText(text)
        requireView().findViewById<View>(R.id.btn_translate).click()
        waitFor { output.text.isNotEmpty() }
        return output
    }

    @Test
    fun theSpeakerReadsTheOutputInItsLanguage() {
        val screen = openFromMenu("Translate") as TranslationFragment
        // ready() is called before translating so that the engine counts as initialised when the
        // speaker is tapped.
        screen.translator.ready()
        screen.translate("Good morning")
        screen.requireView().findViewById<View>(R.id.speechIcon).click()
        assertEquals("Buenos días", screen.translator.tts().lastSpokenText)
        assertEquals("es", screen.translator.tts().currentLanguage.language)
    }

    @Test
    fun voiceInputFillsTheInputAndTranslates() {
        val screen = openFromMenu("Translate") as TranslationFragment
        // The voice mode button is found by its TranslateMode tag inside translateModeButtons.
        screen.requireView().findViewById<View>(R.id.translateModeButtons)
            .findViewWithTag<View>(TranslateMode.MODE_VOICE).click()
        // English is the source, so the recognizer listens in an en- tag; the heard phrase goes
        // into the input and is translated without another tap.
        assertTrue(hear("Good morning").startsWith("en-"))
        val output = screen.requireView().findViewById<TextView>(R.id.etOutput)
        waitFor { output.text.isNotEmpty() }
        assertEquals("Good morning", screen.requireView().findViewById<EditText>(R.id.etInput).text.toString())
        assertEquals("Buenos días", output.text.toString())
    }

    @Test
    fun conversationTranslatesAndSpeaksEachSideInTheOtherLanguage() {
        val screen = openFromMenu("Conversation") as ConversationFragment
        val view = screen.requireView()
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        // The fragment and the chat adapter each hold their own VoiceTranslation, so both engines
        // are initialised.
        screen.translator.ready()
        (rv.adapter as RvAdapterChat).translator.ready()
        view.findViewById<View>(R.id.btn_speak_left).click()
        assertTrue(hear("Good morning").startsWith("en-"))
        waitFor { rv.childCount == 1 }
        // The left button is the English side, so its phrase is shown and spoken in Spanish.
        assertEquals("buenos días", rv.getChildAt(0).findViewById<TextView>(R.id.text).text.toString())
        assertEquals("buenos días", screen.translator.tts().lastSpokenText)
        assertEquals("es", screen.translator.tts().currentLanguage.language)

        view.findViewById<View>(R.id.btn_speak_right).click()
        assertTrue(hear("Gracias").startsWith("es-"))
        waitFor { rv.childCount == 2 }
        // The newest message sits at index 0, so after the right side speaks, its English
        // translation is child 0 and the first bubble moves to child 1.
        assertEquals("thank you", rv.getChildAt(0).findViewById<TextView>(R.id.text).text.toString())
        assertEquals("thank you", screen.translator.tts().lastSpokenText)
        assertEquals("en", screen.translator.tts().currentLanguage.language)

        // Tapping the older (left) bubble replays its translation in Spanish.
        rv.getChildAt(1).findViewById<View>(R.id.text).click()
        // The bubble tap speaks through the adapter's engine, not the fragment's.
        val bubbles = (rv.adapter as RvAdapterChat).translator.tts()
        assertEquals("buenos días", bubbles.lastSpokenText)
        assertEquals("es", bubbles.currentLanguage.language)
    }

    @Test
    fun autoSpeakOnSpeaksTheOutputAfterTranslatingAndOffDoesNot() {
        val screen = openFromMenu("Translate") as TranslationFragment
        screen.translator.ready()
        screen.translate("Good morning")
        // Auto-speak starts off, so translating leaves lastSpokenText null.
        assertNull(screen.translator.tts().lastSpokenText)

        // Once auto-speak is switched on, the next translation is spoken as soon as it arrives,
        // with no speaker tap.
        screen.requireView().findViewById<View>(R.id.switch_auto_speak).click()
        screen.translate("Thank you")
        assertEquals("Gracias", screen.translator.tts().lastSpokenText)
        assertEquals("es", screen.translator.tts().currentLanguage.language)
    }

    @Test
    fun theSpeakerIsHiddenWhenTheEngineCannotSpeakTheTarget() {
        val screen = openFromMenu("Translate") as TranslationFragment
        // French is not among the locales that setUp registers, so the speaker is made invisible.
        screen.languageRepository.setSelectedLanguageCodeTo("fr")
        screen.translate("Good morning")
        assertEquals(View.INVISIBLE, screen.requireView().findViewById<View>(R.id.speechIcon).visibility)
    }

    @Test
    fun theVoiceNotificationOpensTheTranslationScreenListening() {
        // The voiceFragment notification extra opens the translation screen and starts listening
        // at once, so hear() finds the recognizer without a tap.
        start { putExtra("open_fragment_from_notif", "voiceFragment") }
        hear("Good morning")
        val screen = screen() as TranslationFragment
        val output = screen.requireView().findViewById<TextView>(R.id.etOutput)
        waitFor { output.text.isNotEmpty() }
        assertEquals("Buenos días", output.text.toString())
    }

    @Test
    fun theShortcutAndTheNotificationOpenTheConversation() {
        // Both the shortcut action and the notification extra land on ConversationFragment; the
        // second start builds a separate activity.
        start { action = "SHORTCUT_ACTION_CONVERSATION" }
        assertTrue(screen() is ConversationFragment)
        start { putExtra("open_fragment_from_notif", "ConversationFragment") }
        assertTrue(screen() is ConversationFragment)
    }

    @Test
    fun conversationLanguagesAreSwappedAndPicked() {
        val view = openFromMenu("Conversation").requireView()
        // After the swap, Spanish is the source shown on btn_first_lang, and the right speak
        // button names English.
        view.findViewById<View>(R.id.btn_rotate_language).click()
        assertEquals("Spanish", view.findViewById<TextView>(R.id.btn_first_lang).text.toString())
        assertEquals("English", view.findViewById<TextView>(R.id.btn_speak_right).text.toString())
        view.findViewById<View>(R.id.btn_second_lang).click()
        assertTrue(screen() is LanguageFragment)
    }
}
