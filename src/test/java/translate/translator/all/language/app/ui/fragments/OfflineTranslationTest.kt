/*
 * Robolectric tests cover offline translation: the premium gate, downloading and deleting language
 * models from the settings list and the language picker, and translating with no network. Premium
 * is set by writing the Room Prem row through Koin's AppDatabase and reading it back through
 * App.isPremium; tearDown turns it off so that later tests start free. Every helper that opens a
 * screen builds a new MainActivity, so main is replaced on each call. Rows are reached by
 * scrolling like a user, and each download or deletion is confirmed by the row's progress view or
 * by the toast text.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.ext.timestampLastClick
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.activities.premium.PremSubHorizActivity
import translate.translator.all.language.app.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class OfflineTranslationTest {

    @Before
    fun setUp() {
        // Robolectric keeps statics between tests while it restarts the clock.
        timestampLastClick = 0
        // Room for the models: a download needs more than 110 MB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
    }

    @After
    fun tearDown() {
        // Premium is reset before stopKoin, because setPremium reads the database through Koin's
        // global context.
        if (App.isPremium()) setPremium(false)
        stopKoin()
    }

    private lateinit var main: MainActivity

    /** Only a test's own call makes the user premium: the Room Prem row. */
    private fun setPremium(premium: Boolean) {
        // prIdNeeded is the inverse of premium: setPremium(true) writes false. runBlocking holds
        // the test thread until the DAO call returns.
        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = !premium)) }
        // The assert after waitFor still fails, with both values, if the wait ends before the
        // change is seen.
        waitFor { App.isPremium() == premium }
        assertEquals(premium, App.isPremium())
    }

    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun View.click() {
        performClick()
        // Idling after each tap runs the work the tap posted, so the next line sees its result.
        idle()
    }

    private fun openMenu() {
        main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("SHOW_PREM", false)
        ).setup().get()
        idle()
    }

    private fun openTranslationScreen(): TranslationFragment {
        openMenu()
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_category_title).text == "Translate" }
            .click()
        // This cast throws if the tap did not navigate to the translation screen.
        return screen() as TranslationFragment
    }

    /** Settings -> offline translator row. */
    private fun openOfflineList(): RecyclerView {
        openMenu()
        main.findViewById<View>(R.id.btn_settings).click()
        // The lock is cleared between the settings tap and the row tap so that the second tap,
        // coming right after the first, is not ignored.
        timestampLastClick = 0
        screen().requireView().findViewById<View>(R.id.btn_offline_translator).click()
        // The list is returned only after it has at least one row.
        return (screen() as OfflineTranslateFragment).requireView().findViewById<RecyclerView>(R.id.rv_languages)
            .also { list -> waitFor { list.childCount > 0 } }
    }

    /** The list is redrawn once the downloaded models are known. */
    private fun RecyclerView.assertTop(vararg names: String) {
        // Only the first names.size rows are compared, so the rest of the list may hold anything.
        waitFor { names().take(names.size) == names.toList() }
        assertEquals(names.toList(), names().take(names.size))
    }

    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_language_name).text.toString() }

    /** The row of [name], scrolled to as a user does. */
    private fun RecyclerView.row(name: String): View {
        // The search starts from the top each time and moves half a list height per step, so each
        // step overlaps the last and no row is skipped.
        scrollToPosition(0)
        idle()
        while (name !in names()) {
            scrollBy(0, height / 2)
            idle()
        }
        // The name's index among the attached children gives the child view, not the adapter
        // position.
        return getChildAt(names().indexOf(name))
    }

    /** Taps the row of each of [names] and waits until its model is downloaded. */
    private fun RecyclerView.download(vararg names: String) = names.forEach { name ->
        row(name).click()
        // The row is looked up again on each check, because scrolling can rebind views to other
        // languages.
        waitFor { row(name).findViewById<View>(R.id.progress_download).visibility == View.GONE }
    }

    /** Taps a downloaded model's row and waits for the deleted toast. */
    private fun RecyclerView.delete(name: String) {
        // Clearing the toasts first keeps an earlier toast from satisfying the wait.
        ShadowToast.reset()
        row(name).click()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.lng_model_delete) }
        assertEquals(main.getString(R.string.lng_model_delete), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Each call opens a new activity; the output view is returned so the caller can wait for the
     * result.
     */
    private fun translate(text: String): TextView {
        val view = openTranslationScreen().requireView()
        view.findViewById<EditText>(R.id.etInput).setText(text)
        view.findViewById<View>(R.id.btn_translate).click()
        return view.findViewById<TextView>(R.id.etOutput)
    }

    /** Translation screen -> target language; the full list searched for [query]. */
    private fun searchLanguages(query: String): LanguageFragment {
        openTranslationScreen().requireView().findViewById<View>(R.id.btn_second_lang).click()
        return (screen() as LanguageFragment).apply {
            // submit is false, so the query only filters the list.
            requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.et_search).setQuery(query, false)
            idle()
        }
    }

    private fun View.showsDownloaded() =
        shadowOf(findViewById<android.widget.ImageView>(R.id.img_language_status).drawable).createdFromResId == R.drawable.ic_cloud_downloaded

    /**
     * Reading drains the queue of started activities, which is why the tests call this once before
     * the tap they check.
     */
    private fun startedActivities() = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun freeUserIsLedToThePaywallFromTheOfflineSwitchAndAModelRow() {
        val switch = openTranslationScreen().requireView().findViewById<CompoundButton>(R.id.switch_offline_translate)
        startedActivities()
        switch.click()
        // For a free user the switch stays off and the subscription screen opens instead.
        assertFalse(switch.isChecked)
        assertEquals(listOf(PremSubHorizActivity::class.java.name), startedActivities())

        // The list opens only behind the gate; a user whose premium ended while it was open.
        setPremium(true)
        val list = openOfflineList()
        // Premium is revoked while the list is already open, so the tap on the row is checked
        // against the current state.
        setPremium(false)
        startedActivities()
        list.row("English").click()
        assertEquals(listOf(PremSubHorizActivity::class.java.name), startedActivities())
    }

    @Test
    fun modelsDownloadedInTheListComeFirstAndATapDeletesOne() {
        setPremium(true)
        // Spanish is downloaded before English, yet the list below shows English first.
        openOfflineList().download("Spanish", "English")
        // Downloaded first, each group in the resource order.
        openOfflineList().apply { assertTop("English", "Spanish", "Afrikaans") }.delete("Spanish")
        // After the deletion, Spanish rejoins the group that is not downloaded, so Afrikaans
        // follows English.
        openOfflineList().assertTop("English", "Afrikaans")
    }

    @Test
    fun offlineSwitchTranslatesWithTheDownloadedModelsOrSaysOneIsMissing() {
        setPremium(true)
        openOfflineList().download("English", "Spanish")
        val switch = openTranslationScreen().requireView().findViewById<View>(R.id.switch_offline_translate)
        switch.click()
        // The instruction dialog, shown once.
        val instruction = ShadowDialog.getLatestDialog()
        instruction.findViewById<View>(R.id.btn_translate).click()
        // The dialog's button dismisses it; turning the switch off and on again shows no new
        // dialog, because the latest one is still the same.
        assertFalse(instruction.isShowing)
        switch.click()
        switch.click()
        assertEquals(instruction, ShadowDialog.getLatestDialog())

        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection, so the translation below must
        // come from the models.
        shadowOf(cm).setActiveNetworkInfo(null)
        val output = translate("hello")
        waitFor { output.text.isNotEmpty() }
        assertEquals("hola", output.text.toString())

        // Deleting Spanish leaves the offline pair incomplete, so the next translation shows the
        // lng_absent toast instead of a result.
        openOfflineList().apply { assertTop("English", "Spanish") }.delete("Spanish")
        translate("hello")
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.lng_absent) }
        assertEquals(main.getString(R.string.lng_absent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun modelsDownloadedFromTheLanguageScreenShowOnTheSearchedList() {
        setPremium(true)
        // Chinese is listed as "zh-CN"; its model is the "zh" one.
        searchLanguages("Chinese").requireView().findViewById<RecyclerView>(R.id.rv_bottom).apply {
            // Tapping the status icon, not the row, starts the model download.
            row("Chinese (Simplified)").findViewById<View>(R.id.img_language_status).click()
            waitFor { row("Chinese (Simplified)").showsDownloaded() }
            assertTrue(row("Chinese (Simplified)").showsDownloaded())
        }

        // A language picked before heads the recent list; its download there redraws its searched row.
        searchLanguages("Germ").requireView().findViewById<RecyclerView>(R.id.rv_bottom).row("German").click()
        searchLanguages("Germ").requireView().apply {
            val recent = findViewById<RecyclerView>(R.id.rv_top)
            recent.row("German").findViewById<View>(R.id.img_language_status).click()
            waitFor { recent.row("German").showsDownloaded() }
            // A download from the recent list also redraws German's row in the searched list.
            assertTrue(findViewById<RecyclerView>(R.id.rv_bottom).row("German").showsDownloaded())
        }
    }
}
