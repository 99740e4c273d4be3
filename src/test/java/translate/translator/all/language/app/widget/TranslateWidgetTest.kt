/*
 * Drives the floating translate widget end to end. The settings switch starts
 * TranslateWidgetService, whose overlay view sits on the WindowManager and is reached through
 * ShadowWindowManagerImpl. turnWidgetOn must run first in each test: it grants overlay permission,
 * flips the switch, builds the service from the intent the app queued, and stores the overlay in
 * widget, which the tap, text and visibility helpers read. Translation and some activity starts
 * happen off the main thread, so waitFor and started poll the looper for up to 30 s.
 * TranslateWidgetController.collapseChannel is process-wide state and is reset in tearDown.
 */
package translate.translator.all.language.app.widget

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubs.server.TranslationServer
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.fragments.LanguageFragment
import translate.translator.all.language.app.ui.fragments.TranslationFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class TranslateWidgetTest {

    @After
    fun tearDown() {
        stopKoin()
        TranslationServer.stop()
        // The controller is process-wide; a new process starts expanded.
        TranslateWidgetController.collapseChannel.value = false
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var service: ServiceController<TranslateWidgetService>
    private lateinit var widget: View

    /**
     * Runs main-looper tasks that fall due within the next 3 s of shadow time, covering delayed
     * posts as well as immediate ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** The translation runs on a worker thread: idles the main looper until [done] or 30 s pass. */
    private fun waitFor(done: () -> Boolean) {
        // Checks done first, then idles and sleeps 100 ms of real time so a worker thread can post
        // its result; after 30 s it returns without failing, and the next assertion reports the
        // miss.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(100)
        }
    }

    private fun View.click() {
        performClick()
        idle()
    }

    /**
     * These helpers read the overlay view held in widget, so they need turnWidgetOn to have run
     * first.
     */
    private fun tap(id: Int) = widget.findViewById<View>(id).click()
    private fun text(id: Int) = widget.findViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = widget.findViewById<View>(id).visibility

    /** The overlay among the views the window manager holds, or null. */
    private fun overlay(): View? =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
            .views.firstOrNull { it.findViewById<View>(R.id.btn_close_widget) != null }

    private fun openMain(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    private fun screenOf(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The activity the widget starts next (some start after a worker-thread check). */
    private fun started(): Intent {
        // Polls because nextStartedActivity returns null until the widget's start has happened;
        // the !! fails the test if nothing starts within 30 s.
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Settings' widget switch turned on with the overlay permission granted; the service it starts runs. */
    private fun turnWidgetOn() {
        // Taps are ignored for a second (real time) after the previous test's last tap.
        Thread.sleep(1100)
        // With overlay permission granted, the switch starts the service instead of opening the
        // permission screen.
        ShadowSettings.setCanDrawOverlays(true)
        main = openMain(Intent(app, MainActivity::class.java).putExtra("SHOW_PREM", false))
        main.findViewById<View>(R.id.btn_settings).click()
        // Drains the services started so far, so the next one queued is the one the switch starts.
        generateSequence { shadowOf(app).nextStartedService }.toList()
        main.findViewById<View>(R.id.btn_overlay_translate).click()
        // The service is built from the intent the app asked to start, then created and given a
        // start command (flags 0, start id 1), because Robolectric does not run started services
        // on its own.
        service = Robolectric.buildService(TranslateWidgetService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        idle()
        // Activities started during setup are drained so that started() returns only the ones the
        // widget starts.
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // The overlay must be on the window manager by now, or the !! fails.
        widget = overlay()!!
    }

    private fun translate(input: String) {
        widget.findViewById<EditText>(R.id.etInput).setText(input)
        tap(R.id.btn_translate)
        waitFor { text(R.id.etOutput).isNotEmpty() }
    }

    // Jobs

    @Test
    fun switchShowsTheOverlayWhichTranslatesAndSpeaks() {
        TranslationServer.start()
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        turnWidgetOn()
        // The service runs in the foreground, with a notification titled with the app name.
        assertEquals(main.getString(R.string.app_name), shadowOf(service.get()).lastForegroundNotification.extras.getString("android.title"))
        // The widget's engine is the most recent TextToSpeech instance, created when the service
        // started.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)

        translate("good morning")
        assertEquals("buenos días", text(R.id.etOutput))
        // Translating speaks the result unprompted; the spoken text is then cleared so that the
        // speaker button's own call can be seen.
        assertEquals("buenos días", tts.lastSpokenText)
        tts.clearLastSpokenText()
        tap(R.id.btn_voice_translated_text)
        assertEquals("buenos días", tts.lastSpokenText)
    }

    @Test
    fun pastedTextIsTranslatedCopiedSharedAndCleared() {
        TranslationServer.start()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The clipboard already holds text when the widget opens, which is why the paste button
        // shows.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "good morning"))
        turnWidgetOn()
        assertEquals(View.VISIBLE, visibility(R.id.btn_paste))
        tap(R.id.btn_paste)
        assertEquals("good morning", text(R.id.etInput))
        tap(R.id.btn_translate)
        waitFor { text(R.id.etOutput).isNotEmpty() }

        tap(R.id.btn_copy_translated_text)
        assertEquals("buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.message_copied_to_clipboard), ShadowToast.getTextOfLatestToast())
        tap(R.id.btn_share_translated_text)
        val shared = started()
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("buenos días", shared.getStringExtra(Intent.EXTRA_TEXT))
        tap(R.id.btn_clear)
        assertEquals("", text(R.id.etInput))
        assertEquals("", text(R.id.etOutput))
    }

    @Test
    fun swapExchangesLanguagesAndTexts() {
        turnWidgetOn()
        widget.findViewById<EditText>(R.id.etInput).setText("good morning")
        // Swap exchanges the language labels and moves the input text to the output: "good
        // morning" ends up in etOutput and etInput is empty.
        tap(R.id.btn_rotate_language)
        assertEquals("Spanish", text(R.id.btn_language_translate_from))
        assertEquals("English", text(R.id.btn_language_translate_to))
        assertEquals("", text(R.id.etInput))
        assertEquals("good morning", text(R.id.etOutput))
    }

    @Test
    fun spokenTextIsPutInTheInputAndTranslated() {
        TranslationServer.start()
        turnWidgetOn()
        tap(R.id.btn_voice_input)
        // The voice tap starts ServiceVoiceActivity, which is driven here from that intent and in
        // turn starts the recognizer.
        val controller = Robolectric.buildActivity(ServiceVoiceActivity::class.java, started()).setup()
        val voice = controller.get()
        idle()
        val recognizer = shadowOf(voice).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.action)
        shadowOf(voice).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good morning")))
        waitFor { text(R.id.etOutput).isNotEmpty() }
        // Once the result is handled, the activity finishes and the widget shows the heard phrase
        // and its translation.
        assertTrue(voice.isFinishing)
        assertEquals("good morning", text(R.id.etInput))
        assertEquals("buenos días", text(R.id.etOutput))
        // The finished activity goes, and its recognizer with it.
        controller.pause().stop().destroy()
        assertTrue(Shadow.extract<ShadowSpeechRecognizer>(voice.mSpeechRecognizer).isDestroyed)
    }

    @Test
    fun collapseShowsTheBubbleAndATapOnItExpands() {
        turnWidgetOn()
        tap(R.id.btn_collapse_widget)
        assertEquals(View.GONE, visibility(R.id.collapseContainer))
        assertEquals(View.VISIBLE, visibility(R.id.expandButton))

        val bubble = widget.findViewById<View>(R.id.expandButton)
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point and time count as a tap, not a drag, so the bubble
        // expands the widget again.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle()
        assertEquals(View.VISIBLE, visibility(R.id.collapseContainer))
        // Once expanded again, the bubble is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, visibility(R.id.expandButton))
    }

    @Test
    fun draggingMovesTheWindow() {
        turnWidgetOn()
        val params = widget.layoutParams as WindowManager.LayoutParams
        val (x, y) = params.x to params.y
        // The source-language button doubles as a drag handle.
        val handle = widget.findViewById<View>(R.id.btn_language_translate_from)
        val now = SystemClock.uptimeMillis()
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        // Moving the pointer by (50, 200), from (100, 100) to (150, 300), must shift the window by
        // the same amounts.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150f, 300f, 0))
        val moved = widget.layoutParams as WindowManager.LayoutParams
        assertEquals(x + 50, moved.x)
        assertEquals(y + 200, moved.y)
    }

    @Test
    fun fullScreenOpensTheTranslationScreenWithBothTexts() {
        TranslationServer.start()
        turnWidgetOn()
        translate("good morning")
        // The user has left the app for another one. (Robolectric adds a foreground entry for each
        // new ActivityManager: the overlay's context gets its own first.)
        widget.context.getSystemService(ActivityManager::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo().apply {
                processName = app.packageName
                importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
            }))
        // With the app's process cached, the widget starts MainActivity with both texts, and that
        // intent is opened here.
        tap(R.id.btn_fullscreen_widget)
        val screen = screenOf(openMain(started())) as TranslationFragment
        assertEquals("good morning", screen.requireView().findViewById<TextView>(R.id.etInput).text.toString())
        assertEquals("buenos días", screen.requireView().findViewById<TextView>(R.id.etOutput).text.toString())
        // Going full screen also collapses the widget.
        assertEquals(View.GONE, visibility(R.id.collapseContainer))
    }

    @Test
    fun closeStopsTheServiceAndRemovesTheOverlay() {
        turnWidgetOn()
        tap(R.id.btn_close_widget)
        // The close tap asks to stop the service; destroy is called by hand to run its teardown,
        // after which the overlay is gone and the settings switch is unchecked.
        assertEquals(TranslateWidgetService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        service.destroy()
        idle()
        assertNull(overlay())
        assertFalse(main.findViewById<SwitchCompat>(R.id.switch_overlay_translate).isChecked)
    }

    // Rules

    @Test
    fun withoutOverlayPermissionTheSwitchOpensThePermissionScreenAndStartsNothing() {
        // The same one-second tap guard as in turnWidgetOn.
        Thread.sleep(1100)
        // Without overlay permission, the switch opens ACTION_MANAGE_OVERLAY_PERMISSION and queues
        // no service start.
        ShadowSettings.setCanDrawOverlays(false)
        main = openMain(Intent(app, MainActivity::class.java).putExtra("SHOW_PREM", false))
        main.findViewById<View>(R.id.btn_settings).click()
        // Both queues are drained so the checks after the tap see only what it started.
        generateSequence { shadowOf(app).nextStartedService }.toList()
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        main.findViewById<View>(R.id.btn_overlay_translate).click()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun fullScreenWhileTheAppIsOpenTakesItToTheTranslationScreen() {
        TranslationServer.start()
        turnWidgetOn()
        translate("good morning")
        // main from turnWidgetOn is still open, so the widget moves it to the translation screen
        // instead of opening a new activity; the switch is not immediate, hence the polling wait.
        tap(R.id.btn_fullscreen_widget)
        waitFor { screenOf(main) is TranslationFragment }
        val screen = screenOf(main).requireView()
        assertEquals("good morning", screen.findViewById<TextView>(R.id.etInput).text.toString())
        assertEquals("buenos días", screen.findViewById<TextView>(R.id.etOutput).text.toString())
    }

    @Test
    fun languagePickHidesTheWidgetAndBringsItBackWithTheLanguage() {
        turnWidgetOn()
        tap(R.id.btn_language_translate_to)
        // The widget hides while a language is picked in MainActivity, which is started from the
        // intent the widget sent.
        assertEquals(View.GONE, widget.visibility)
        val controller = Robolectric.buildActivity(MainActivity::class.java, started()).setup()
        idle()
        // Back from another app: the language screen is not opened a second time.
        controller.pause().resume()
        idle()
        val picker = controller.get()
        // The language screen sits on top of mainFragment only once, even after the pause and
        // resume.
        assertEquals(R.id.mainFragment, picker.findNavController(R.id.fragment).previousBackStackEntry?.destination?.id)
        val languages = screenOf(picker) as LanguageFragment
        languages.requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.et_search).setQuery("Germ", false)
        idle()
        val list = languages.requireView().findViewById<RecyclerView>(R.id.rv_bottom)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_language_name)?.text == "German" }
            .click()
        // Picking German finishes the picker activity, shows the widget again and sets its target
        // label.
        assertTrue(picker.isFinishing)
        assertEquals(View.VISIBLE, widget.visibility)
        assertEquals("German", text(R.id.btn_language_translate_to))
    }

    @Test
    fun nothingRecognizedLeavesTheInputAsItWas() {
        turnWidgetOn()
        widget.findViewById<EditText>(R.id.etInput).setText("hello")
        tap(R.id.btn_voice_input)
        val voice = Robolectric.buildActivity(ServiceVoiceActivity::class.java, started()).setup().get()
        idle()
        // A cancelled result with no data leaves the input as typed and starts no translation.
        shadowOf(voice).receiveResult(shadowOf(voice).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(voice.isFinishing)
        assertEquals("hello", text(R.id.etInput))
        assertEquals("", text(R.id.etOutput))
    }
}
