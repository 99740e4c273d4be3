/*
 * Robolectric UI tests for the object translation screen. Each test opens MainActivity the way a
 * user reaches that screen: from the notification's scan button or from the translation screen's
 * camera mode. It then drives the Koin-provided ObjectTranslation by calling detect with drawn
 * bitmaps, and reads the Compose semantics tree to see what is shown. Because the shown object is
 * cleared on a real-time timer, the helpers interleave real sleeps with advancing the main
 * looper's virtual clock. Teardown waits for that clearing before Koin and the translation server
 * are stopped.
 */
package com.brinotix.translator.object_translation

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.TranslationServer
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.SecondSelectedLang
import translate.translator.all.language.app.ui.LanguageActivity
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.utils.ServiceManager

/** The camera is a device we lack: frames are handed in where its analyzer hands them on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ObjectTranslationTest {

    @After
    fun tearDown() {
        // The shown box is cleared from a worker thread 150 ms after the last frame, and Compose's
        // main-thread dispatcher, shared by all tests, waits on the message that this posts.
        // Robolectric drops pending messages between tests, which would leave that dispatcher
        // stuck for the next test, so the clearing is let happen and run first.
        waitFor { objectTranslation.objectStateFlow.value == null }
        // Gives the worker thread time to post the clearing message before the looper is drained.
        Thread.sleep(50)
        // Runs that message so nothing is left pending when Robolectric resets.
        idle()
        // Koin is stopped so the next test's application builds a fresh graph. The server is
        // stopped in every test, including those that never started it.
        stopKoin()
        TranslationServer.stop()
    }

    /**
     * Runs queued main-thread work with the virtual clock moved on one second, which also fires
     * delayed posts due within it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(done: () -> Boolean) {
        // Real time, because the awaited work runs on threads the virtual clock doesn't drive.
        // After 30 s the loop returns without failing, and whatever the caller checks next
        // decides.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
    }

    private fun openMain(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)): MainActivity {
        // Granted before the activity starts, so the screen gets camera access without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // setup drives the activity through create, start and resume, so its first screen is laid
        // out.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent.putExtra("SHOW_PREM", false)).setup().get()
        idle()
        return main
    }

    /**
     * The current destination of the nav graph hosted in R.id.fragment, or null before navigation
     * starts.
     */
    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController.currentDestination?.id

    /** The screen from the notification's scan button, as the user taps it. */
    private fun openFromNotification(): MainActivity {
        // create followed by startCommand runs onStartCommand as the system would, which posts the
        // foreground notification.
        val service = Robolectric.buildService(ServiceManager::class.java).create().startCommand(0, 1).get()
        // Inflating the notification's RemoteViews gives real views, so performClick sends the
        // PendingIntent set on the button.
        val buttons = shadowOf(service).lastForegroundNotification.contentView.apply(RuntimeEnvironment.getApplication(), null)
        buttons.findViewById<View>(R.id.notification_scan).performClick()
        // The activity start from the PendingIntent is only recorded by the shadow application, so
        // the intent is taken from there and opened explicitly.
        return openMain(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** The composed screen's semantics, descendants merged into what the user sees as one item; none before it opens. */
    private fun MainActivity.nodes(): List<SemanticsNode> {
        // The primary navigation fragment is the shown destination; one whose root isn't a
        // ComposeView yields no nodes.
        val host = (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView() as? ComposeView ?: return emptyList()
        // Depth-first, each parent before its children.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // The ComposeView's first child is the Compose root view, which exposes the semantics
        // owner.
        return (host.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.all()
    }

    /**
     * Nodes without text give an empty string, so clickNode with an empty text finds the first
     * clickable node that has no text, such as an icon button.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: ""

    private fun MainActivity.texts() = nodes().map { it.text() }

    private fun MainActivity.clickNode(text: String) {
        // first throws when no clickable node has exactly this text, which fails the test at the
        // call.
        nodes().first { SemanticsActions.OnClick in it.config && it.text() == text }
            .config[SemanticsActions.OnClick].action!!()
        // Idles so any navigation or activity start caused by the click has happened before the
        // caller checks.
        idle()
    }

    /** A [colour] square on white, as the analyzer hands a frame on. */
    private fun frame(colour: Int?, width: Int = 300, height: Int = 400, left: Float = 100f, top: Float = 150f): Bitmap {
        // Example with the defaults: a 300 by 400 frame with the square at x 100 to 180 and y 150
        // to 230. A null colour gives plain white.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        colour?.let { canvas.drawRect(left, top, left + 80f, top + 80f, Paint().apply { color = it }) }
        return bitmap
    }

    /**
     * Looked up on every use, because each test gets a new Koin graph.
     */
    private val objectTranslation get() = GlobalContext.get().get<ObjectTranslation>()

    /**
     * Feeds [frame] as the camera would, frame after frame, until [done]. A shown object is cleared
     * 150 ms (real time) after its last frame, so each frame is drawn and checked in short steps.
     */
    private fun feedUntil(frame: Bitmap, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        do {
            // Rotation 0, so the frame's coordinates are used upright.
            runBlocking { objectTranslation.detect(frame, 0) }
            // Each step stays far below the 150 ms clearing delay, so a shown object persists
            // while frames keep coming.
            Thread.sleep(20)
            // 100 ms of looper time runs the posts the detection made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (!done() && System.currentTimeMillis() < end)
    }

    @Test
    fun notificationScanButtonOpensTheScreenAndBackReturnsToTheMenu() {
        val main = openFromNotification()
        // Landing on the scan screen shows that the button's extra reached MainActivity's
        // navigation.
        assertEquals(R.id.objectDetectionFragment, main.destination())
        // The banner sits at the foot of the screen, under the camera's area.
        val banner = main.window.decorView.findViewWithTag<View>("supremo_ad_placeholder")
        // The banner's top in the window plus its height is its bottom edge; if that equals the
        // decor height, the banner touches the screen's foot.
        val foot = IntArray(2).also { banner.getLocationInWindow(it) }[1] + banner.height
        assertEquals(main.window.decorView.height, foot)
        // The back control has no text, so it is matched as the first clickable node with empty
        // text.
        main.clickNode("")
        // After a launch from the notification, back lands on the main menu.
        assertEquals(R.id.mainFragment, main.destination())
    }

    @Test
    fun scannerModeOfTheTranslationScreenOpensTheScreenAndBackReturnsToIt() {
        val main = openMain()
        // Menu items are found by title among the RecyclerView rows that the preceding idle has
        // laid out.
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == "Translate" }
            .performClick()
        idle()
        // The mode buttons carry their TranslateMode values as view tags.
        main.findViewById<View>(R.id.translateModeButtons).findViewWithTag<View>(TranslateMode.MODE_CAMERA_RECOGNIZER).performClick()
        idle()
        assertEquals(R.id.objectDetectionFragment, main.destination())
        main.clickNode("")
        // Reached from the translation screen, back returns there rather than to the menu.
        assertEquals(R.id.translationFragment, main.destination())
    }

    @Test
    fun aFramedObjectShowsItsLabelTranslatedInTheBox() {
        // Started only in tests that need translated labels.
        TranslationServer.start()
        // Spanish was chosen in an earlier session.
        runBlocking { GlobalContext.get().get<AppDatabase>().languageDao().updateSecondLang(SecondSelectedLang(0, "es")) }
        val main = openFromNotification()
        // Waits until the language box shows Spanish, so detection runs after the target language
        // is loaded.
        waitFor { "Spanish" in main.texts().joinToString() }
        // The red square's label is expected in Spanish as rojo.
        feedUntil(frame(Color.RED)) { "rojo" in main.texts() }
        // The failure message lists every text, showing what was on screen.
        assertTrue(main.texts().toString(), "rojo" in main.texts())
    }

    @Test
    fun languageBoxOpensThePickAndTheNextLabelIsInTheChosenLanguage() {
        TranslationServer.start()
        val main = openFromNotification()
        // Clicks the language box, the clickable node whose text contains English.
        main.clickNode(main.texts().first { "English" in it })
        // The picker's start is recorded rather than performed, so the test builds the activity
        // from its intent.
        val pick = shadowOf(main).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, pick.component?.className)
        val languages = Robolectric.buildActivity(LanguageActivity::class.java, pick).setup().get()
        // false only changes the query text without submitting it.
        languages.findViewById<SearchView>(R.id.et_search).setQuery("Germ", false)
        idle()
        val list = languages.findViewById<RecyclerView>(R.id.rv_bottom)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_language_name)?.text == "German" }
            .performClick()
        idle()
        // Choosing a language finishes the picker, so MainActivity is in front again.
        assertTrue(languages.isFinishing)
        // Waits until MainActivity shows German, meaning the choice has reached it.
        waitFor { "German" in main.texts().joinToString() }
        // The blue square's label in German is blau.
        feedUntil(frame(Color.BLUE)) { "blau" in main.texts() }
        assertTrue(main.texts().toString(), "blau" in main.texts())
    }

    @Test
    fun theBoxClearsOnceFramesHoldNothing() {
        val main = openFromNotification()
        // A box is made to appear first, so the clearing starts from a shown state.
        feedUntil(frame(Color.RED)) { objectTranslation.objectStateFlow.value != null }
        // White frames without the square hold no object, and the box clears 150 ms after the last
        // detection.
        feedUntil(frame(null)) { objectTranslation.objectStateFlow.value == null }
        assertNull(objectTranslation.objectStateFlow.value)
        // The English label has left the screen too, not just the flow.
        assertTrue(main.texts().none { it == "red" })
    }

    @Test
    fun theBoxIsTurnedWithTheFrameAndScaledToTheView() {
        openFromNotification()
        // A landscape frame turned a quarter clockwise is 300 x 400 upright; the square at
        // x 40..120, y 20..100 comes to x 200..280, y 40..120.
        runBlocking { objectTranslation.detect(frame(Color.RED, 400, 300, 40f, 20f), 90) }
        // Rotation and scaling happen off the main thread, so the test polls.
        waitFor { objectTranslation.objectStateFlow.value != null }
        val box = objectTranslation.objectStateFlow.value!!.boundsPx
        // The frame fills the view, so the larger of the two ratios is used. A positive scale also
        // shows that the view's size was recorded.
        val scale = maxOf(VideoViewSize.width / 300f, VideoViewSize.height / 400f)
        assertTrue(scale > 0f)
        // The box is left, top, width and height in view pixels. At scale 2 that is 400, 80, 160
        // and 160.
        assertEquals(listOf(200f, 40f, 80f, 80f).map { it * scale }, listOf(box.left, box.top, box.width, box.height))
    }
}
