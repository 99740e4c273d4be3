/*
 * Covers the premium flows reached from MainActivity: the Compose paywall opened by the premium
 * button, its plan selection, purchase, restore, and close with the sale dialog, plus the
 * first-launch lifetime offer, the every-seventh-launch paywall, restore-state handling, the sale
 * dialog's schedule and price formatting. Compose screens are read through their semantics tree,
 * found by walking the window's views down to the ViewRootForTest, and tapped by invoking OnClick
 * actions. Premium state comes from the Prem row in the Koin-provided database. Any test that
 * changes it sets prIdNeeded back to true, so later tests still start as free users.
 */
package translate.translator.all.language.app.ui.activities.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.catchExit
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.dialog.DialogSale
import translate.translator.all.language.app.utils.Constants
import translator.billing.OneTimePayment
import translator.billing.RestoreState
import translator.billing.Subscription.PriceFormat
import translator.billing.SubscriptionOffer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class PremiumTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openMenu; openStarted and startedActivity read the intents this activity started.
     */
    private lateinit var main: MainActivity

    private fun openMenu(firstLaunchOffer: Boolean = false): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        // SHOW_PREM=false suppresses the first-launch lifetime offer; leaving the extra out keeps
        // that offer.
        if (!firstLaunchOffer) intent.putExtra("SHOW_PREM", false)
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return main
    }

    private inline fun <reified A : Activity> openStarted(): A {
        // Drains started intents, skipping implicit ones with no component; first() throws if no
        // explicit intent was started.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        assertEquals(A::class.java.name, intent.component?.className)
        // Builds the started activity from that same intent, then idles so its posted work runs
        // before the caller inspects it.
        return Robolectric.buildActivity(A::class.java, intent).setup().get().also { idle() }
    }

    /** The menu's premium button, as a user taps it. */
    private fun openPaywall(): PremSubHorizActivity {
        openMenu().findViewById<View>(R.id.btn_prem).performClick()
        return openStarted()
    }

    private fun Activity.nodes(merged: Boolean = true): List<SemanticsNode> {
        // Breadth-first walk: each level is the children of every ViewGroup in the level before,
        // and an empty level becomes null, which ends the sequence.
        val views = generateSequence(listOf(window.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null }
        }.flatten()
        // The first Compose root owns the semantics; merged nodes fold a clickable row's texts
        // into one node, so a plan's title and price sit together.
        return views.filterIsInstance<ViewRootForTest>().first().semanticsOwner.getAllSemanticsNodes(merged)
    }

    /**
     * A node without a Text property gives an empty list rather than null.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun Activity.node(text: String) = nodes().first { text in it.texts() }
    /**
     * Invokes the click lambda directly rather than dispatching a touch, then idles so the work it
     * posts runs.
     */
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke().also { idle() }

    private fun Activity.textColor(text: String): Color {
        val layout = mutableListOf<TextLayoutResult>()
        // Unmerged, so the match is the Text node itself; its GetTextLayoutResult action fills the
        // list, and single() requires exactly one layout.
        nodes(merged = false).first { text in it.texts() }.config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout.single().layoutInput.style.color
    }

    private fun loggedEvents() = FirebaseAnalytics.loggedEvents.map { it.name }

    private fun assertStillFree() {
        val row: Prem? = runBlocking { GlobalContext.get().get<AppDatabase>().premDao().getPrem() }
        // A missing row and prIdNeeded true both count as free; only an explicit false fails this
        // check.
        assertTrue(row?.prIdNeeded != false)
        assertFalse(App.isPremium())
    }

    private fun setPremRow(prIdNeeded: Boolean) {
        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = prIdNeeded)) }
        // Polls up to 50 times, 20 ms apart (about one second), until isPremium equals
        // !prIdNeeded; for example, writing false waits for isPremium to become true.
        repeat(50) { if (App.isPremium() == prIdNeeded) { Thread.sleep(20); idle() } }
        assertEquals(!prIdNeeded, App.isPremium())
    }

    @Test
    fun paywallShowsBothPlansMonthSelectedAndPickingWeekMovesTheSelection() {
        val paywall = openPaywall()
        // The merged plan node holds both its title text and its price text.
        assertTrue(listOf("1 month", "...").all { it in paywall.node("1 month").texts() })
        assertTrue(listOf("1 week", "...").all { it in paywall.node("1 week").texts() })
        // Laid out with the sizes of the sdp stand-in.
        assertTrue(paywall.node("1 month").size.width > 0)
        // The selected plan's title is drawn white, and the month plan is the one selected on
        // opening.
        assertEquals(Color.White, paywall.textColor("1 month"))

        paywall.node("1 week").click()
        assertEquals(Color.White, paywall.textColor("1 week"))
        // After the tap, week is white and month is not, so the selection moved rather than being
        // added.
        assertTrue(paywall.textColor("1 month") != Color.White)
        // The choice lives for the process: put it back for the other tests.
        paywall.node("1 month").click()
    }

    @Test
    fun continueStartsThePurchaseFlowThatEndsUnpaid() {
        val paywall = openPaywall()
        paywall.node("Continue").click()
        assertTrue("PAYWALL_SWITCHER_MAIN_BUY_BUTTON" in loggedEvents())
        // The purchase ends unpaid, so the paywall stays open and the user stays free.
        assertFalse(paywall.isFinishing)
        assertStillFree()
    }

    @Test
    fun restoreShowsNoPurchases() {
        openPaywall().node("Restore purchases").click()
        assertEquals("No purchases found", ShadowToast.getTextOfLatestToast())
        assertStillFree()
    }

    @Test
    fun closeShowsTheSaleDialogWhoseCloseReturnsToTheMenu() {
        val paywall = openPaywall()
        // The close control is the only clickable node that has no text.
        paywall.nodes().first { SemanticsActions.OnClick in it.config && it.texts().isEmpty() }.click()
        assertTrue("PAYWALL_SWITCHER_MAIN_CLOSE" in loggedEvents())
        val sale = ShadowDialog.getLatestDialog()
        assertTrue(sale.isShowing)
        assertEquals("Then ... per month", sale.findViewById<TextView>(R.id.tv_price).text.toString())

        // Try-for-free starts a purchase that also ends unpaid, so the dialog stays up.
        sale.findViewById<View>(R.id.tv_try_for_free).performClick()
        idle()
        assertTrue(sale.isShowing)
        assertStillFree()

        sale.findViewById<View>(R.id.btn_close).performClick()
        idle()
        assertFalse(sale.isShowing)
        // Closing the sale dialog finishes the paywall, while the menu under it keeps running.
        assertTrue(paywall.isFinishing)
        assertFalse(main.isFinishing)
    }

    @Test
    fun lifetimeOfferShowsItsPriceAndContinueEndsUnpaid() {
        // Opened without SHOW_PREM on the first launch, the menu starts the lifetime offer.
        openMenu(firstLaunchOffer = true)
        val offer = openStarted<ContinuePremActivity>()
        assertEquals("...", offer.findViewById<TextView>(R.id.price).text.toString())
        offer.findViewById<View>(R.id.prem_continue).performClick()
        idle()
        // An unpaid lifetime purchase leaves the offer open.
        assertFalse(offer.isFinishing)
        assertStillFree()
    }

    @Test
    fun premRowMakesTheUserPremiumAndThePremiumButtonOpensNothing() {
        openMenu()
        setPremRow(prIdNeeded = false)
        // Drains whatever openMenu started, so the null check below sees only what the button
        // starts.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        main.findViewById<View>(R.id.btn_prem).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        // Restores the free state for the tests that follow.
        setPremRow(prIdNeeded = true)
    }

    @Test
    fun everySeventhLaunchOpensThePaywallForFreeUsersOnly() {
        val launches = app.getSharedPreferences("AppPrefAd", Context.MODE_PRIVATE)
        // 6 and the 13 used below are both one short of a multiple of seven.
        launches.edit().putInt("startAppKey", 6).commit()
        openMenu()
        assertEquals(PremSubHorizActivity::class.java.name, startedActivity()?.component?.className)
        // The flag is still true after the paywall was shown.
        assertTrue(Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH)

        // Cleared first, so the assertion below shows that the premium launch does not set it
        // again.
        Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH = false
        setPremRow(prIdNeeded = false)
        launches.edit().putInt("startAppKey", 13).commit()
        openMenu()
        // A premium user gets no paywall, even on a launch that would be due.
        assertNull(startedActivity())
        assertFalse(Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH)
        setPremRow(prIdNeeded = true)
    }

    /**
     * The first started intent that names a component, or null when there is none.
     */
    private fun startedActivity() = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null }

    @Test
    fun restoreFailuresShowNoPurchasesAndSuccessStoresPremiumAndRestarts() {
        openMenu()
        for (state in listOf(RestoreState.BillingNotConnected, RestoreState.Failed)) {
            ShadowToast.reset()
            // runBlocking supplies the CoroutineScope that handleRestoreState takes as its first
            // argument.
            runBlocking { main.handleRestoreState(this, state) }
            assertEquals("No purchases found", ShadowToast.getTextOfLatestToast())
        }
        // Success stores premium and restarts the app, which exits the process with status 0;
        // catchExit captures that exit.
        assertEquals(0, catchExit { runBlocking { main.handleRestoreState(this, RestoreState.Success) } })
        // The restore wrote prIdNeeded=false to the row.
        assertFalse(runBlocking { GlobalContext.get().get<AppDatabase>().premDao().getPrem() }.prIdNeeded)
        setPremRow(prIdNeeded = true)
    }

    @Test
    fun saleDialogIsDueOnTheFirstCloseAndEveryFifthAfter() {
        openMenu()
        // The callback runs only when the dialog is not due, so the calls that leave the flag
        // unset are the ones where the dialog was shown.
        val shownOn = (1..11).filter { _ ->
            var wentStraightBack = false
            DialogSale.checkNeedShow(main, main) { wentStraightBack = true }
            !wentStraightBack
        }
        // 1, 6 and 11 are the first close and every fifth close after it.
        assertEquals(listOf(1, 6, 11), shownOn)
    }

    @Test
    fun pricesAreFormattedInTheChosenOrderRoundedToCents() {
        // The amount is in millionths: 19_990_000 formats as 19.99.
        val lifetime = OneTimePayment("onboard_forever_180624", "$19.99", 19_990_000, "USD")
        assertEquals("19.99 $", lifetime.getFormattedPrice(PriceFormat.PRICE_CURRENCY))
        assertEquals("$ 19.99", lifetime.getFormattedPrice(PriceFormat.CURRENCY_PRICE))
        // 4_994_999 millionths is 4.994999, which formats as 4.99; P1M is an ISO 8601 one-month
        // period, appended as "/ 1 month" only when the last flag is true.
        val month = SubscriptionOffer(null, "token", 4_994_999, "USD", "P1M")
        assertEquals("4.99 $", month.getFormattedPrice(app, PriceFormat.PRICE_CURRENCY, false))
        assertEquals("$ 4.99 / 1 month", month.getFormattedPrice(app, PriceFormat.CURRENCY_PRICE, true))
    }
}
