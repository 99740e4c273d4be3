/*
 * Runs camera translation end to end. A PNG with text drawn by java.awt is returned as the
 * cropper's result, the app recognizes the text and its language, and TranslationServer supplies
 * the translation shown on TranslationFragment. Native graphics mode makes real bitmap decoding
 * available to the text recognition. openMenuRow grants the camera permission and taps a menu row.
 * crop finds the cropper activity the app started for a result and returns the image URI to it.
 * TranslationServer is started only by the tests that translate.
 */
package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.TranslationServer
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.waitFor

/** The camera is a host part: the run grants the permission and hands back the cropped image. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTranslationTest {

    @After
    fun tearDown() {
        stopKoin()
        TranslationServer.stop()
    }

    private fun image(text: String?): Uri {
        // Draws a 640x160 white canvas with black 56-point sans-serif text at baseline y=100; null
        // leaves it blank, as the no-text test needs.
        val image = BufferedImage(640, 160, BufferedImage.TYPE_INT_RGB)
        with(image.createGraphics()) {
            color = Color.WHITE
            fillRect(0, 0, 640, 160)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 56)
            text?.let { drawString(it, 30, 100) }
            dispose()
        }
        val file = File.createTempFile("crop", ".png")
        // Written to a temp PNG so the app reads it back through a file URI.
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    /** The menu's row [title], as a user taps it, with the camera permission granted. */
    private fun openMenuRow(title: String): MainActivity {
        // Granted up front, so the permission step passes without a prompt and the cropper gets
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("SHOW_PREM", false)
        ).setup().get()
        idle()
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == title }
            .performClick()
        idle()
        return main
    }

    /** The cropper that this activity started hands back [uri]. */
    private fun MainActivity.crop(uri: Uri): MainActivity {
        // Walks the activities started for a result until it reaches the cropper's class; its
        // intent is what receiveResult matches to the pending request.
        val cropper = generateSequence { shadowOf(this).nextStartedActivityForResult }
            .first { it.intent.component?.className == "com.canhub.cropper.CropImageActivity" }
        // Both URIs are the image, the eight crop points are zero, and both Rects cover the full
        // 640x160 image.
        val result = CropImage.ActivityResult(uri, uri, null, FloatArray(8), android.graphics.Rect(0, 0, 640, 160), 0, android.graphics.Rect(0, 0, 640, 160), 1)
        // Delivers RESULT_OK with the crop result under CROP_IMAGE_EXTRA_RESULT, as the cropper
        // would return it.
        shadowOf(this).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        return this
    }

    /** Menu row "Camera translation" -> camera permission -> cropper, which hands back [uri]. */
    private fun cropFromMenu(uri: Uri) = openMenuRow("Camera translation").crop(uri)

    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun textInThePhotoIsRecognizedWithItsLanguageAndTranslated() {
        TranslationServer.start()
        val main = cropFromMenu(image("HELLO WORLD"))
        // Polls until the output field holds text; the screen may not be a TranslationFragment
        // yet, hence the safe casts.
        waitFor { (main.screen() as? TranslationFragment)?.view?.findViewById<TextView>(R.id.etOutput)?.text?.isNotEmpty() == true }
        val screen = main.screen() as TranslationFragment
        // Trimmed before comparing, as the recognized text may carry surrounding whitespace.
        assertEquals("HELLO WORLD", screen.requireView().findViewById<EditText>(R.id.etInput).text.toString().trim())
        // The source language is taken from the recognized text.
        assertEquals("en", screen.languageRepository.getSelectedLanguageCodeFrom())
        // Uppercased, so the translation's letter case does not matter to the comparison.
        assertEquals("HOLA MUNDO", screen.requireView().findViewById<TextView>(R.id.etOutput).text.toString().uppercase())
    }

    @Test
    fun aGalleryPhotoOnTheTranslationScreenIsTranslatedFromTheLanguageFoundInIt() {
        TranslationServer.start()
        // Starting from de shows that the language found in the photo replaces the selected one.
        GlobalContext.get().get<LanguageRepository>().setSelectedLanguageCodeFrom("de")
        val main = openMenuRow("Translate")
        // Mode buttons are found by their TranslateMode tag; the storage-document mode leads to
        // the cropper for a gallery image.
        main.findViewById<View>(R.id.translateModeButtons).findViewWithTag<View>(TranslateMode.MODE_STORAGE_DOCUMENT).performClick()
        idle()
        main.crop(image("BLUE WATER"))
        val screen = main.screen() as TranslationFragment
        val output = screen.requireView().findViewById<TextView>(R.id.etOutput)
        waitFor { output.text.isNotEmpty() }
        assertEquals("en", screen.languageRepository.getSelectedLanguageCodeFrom())
        assertEquals("AZUL AGUA", output.text.toString().uppercase())
    }

    @Test
    fun aPhotoWithoutTextShowsTheErrorToast() {
        val main = cropFromMenu(image(null))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // A blank image shows the generic error toast, keeps the menu on screen and leaves no
        // dialog showing.
        assertEquals(main.getString(R.string.message_error), ShadowToast.getTextOfLatestToast())
        assertTrue(main.screen() is MainFragment)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
