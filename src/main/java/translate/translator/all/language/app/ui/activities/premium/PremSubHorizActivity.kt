/*
 * Shows a Compose paywall where the user picks a monthly or weekly subscription, buys it through
 * BillingHelper or restores purchases, and it logs paywall events for each screen that opened it.
 * The activity creates the billing helper in onCreate and observes its product flow. From that
 * flow it resolves the two base plans and their formatted prices, registers the plans with
 * PremiumViewModel under tags, and writes the prices into file-level state flows. The composables
 * read those flows and selectedItem to draw the plan cards, and the Continue button hands the view
 * model's productId and offerToken to the purchase flow. A completed purchase updates the Prem row
 * and restarts the app, while closing goes through the sale dialog check first.
 */
package translate.translator.all.language.app.ui.activities.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import translate.translator.all.language.app.App
import translate.translator.all.language.app.BillingProducts
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.ui.dialog.DialogSale
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.PayWallEvents
import translate.translator.all.language.app.utils.PremActivityAfterClose
import translate.translator.all.language.app.utils.restartApp

import translator.billing.BillingEvent
import translator.billing.BillingHelper
import translator.billing.BillingListener
import translator.billing.Subscription
import android.app.Activity
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.flow.MutableStateFlow
import translate.translator.all.language.app.R

/**
 * Hosts the Compose paywall and receives billing callbacks, because it passes itself to
 * BillingHelper as the billingListener.
 */
class PremSubHorizActivity : AppCompatActivity(), BillingListener {
    /**
     * Injected by Koin. It holds the base plans registered in initBilling and supplies productId
     * and offerToken to ContinueButton when Continue is clicked.
     */
    internal val premiumViewModel: PremiumViewModel by viewModel()

    companion object {
        // Starts this paywall with a plain explicit intent that carries no extras, so the screen
        // that opened it is known only through the Constants flags.
        fun open(context: Context) {
            context.startActivity(Intent(context, PremSubHorizActivity::class.java))
        }
    }

    /**
     * Created in initBilling and set back to null in onDestroy. Being nullable, every use here
     * goes through a safe call, so after teardown a call does nothing instead of reaching a closed
     * client.
     */
    private var billingHelper: BillingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each Constants flag marks a screen that opened the paywall. The checks are independent
        // ifs, so every flag that is set sends its own open event, and several events fire if
        // several flags are true at once.
        if (Constants.PAYWALL_BURGER_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_BURGER_OPEN"
            )
        if (Constants.PAYWALL_MAIN_SCREEN_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_SWITCHER_MAIN_OPEN"
            )
        if (Constants.PAYWALL_HISTORY_SCREEN_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_SWITCHER_HISTORY_OPEN"
            )
        if (Constants.PAYWALL_TRANSLATION_SCREEN_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_SWITCHER_TEXT_OPEN"
            )
        if (Constants.PAYWALL_PHRASE_SCREEN_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_SWITCHER_LEARNING_OPEN"
            )

        if (Constants.PAYWALL_CAMERA_SCREEN_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_CAMERA_OPEN"
            )

        if (Constants.PAYWALL_CHAT_SCREEN_OPEN)
            PayWallEvents.sendEvent(
                applicationContext,
                "PAYWALL_CHAT_OPEN"
            )

        // Unlike the checks above, this one passes the activity itself as the context instead of
        // applicationContext.
        if (Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH) {
            PayWallEvents.sendEvent(this, "PAYWALL_USING_APPS7_OPEN")
        }
        // Billing has to be set up before setContent, because MainContent receives the
        // billingHelper value at that moment. If the helper were still null there, the Continue
        // and Restore actions would do nothing.
        initBilling()

        setContent { MainContent(this, billingHelper, premiumViewModel) }
    }

    /**
     * Builds the helper from the in-app and subscription product lists in BillingProducts, with
     * this activity as listener. It then observes product updates through LiveData, so emissions
     * arrive only while the activity is at least started.
     */
    private fun initBilling() {
        billingHelper = BillingHelper(
            this, BillingProducts.INAPP, BillingProducts.SUBSCRIPTIONS,
            billingListener = this
        )
        // Pick the weekly and monthly base plans and publish their prices once products are loaded
        billingHelper?.productsStateFlow?.asLiveData()?.observe(this) { product ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs again for every product emission, on the IO dispatcher. It finds the
                // subscription by product id and then its base plan by plan id, and either lookup
                // can yield null.
                val subWeek = product.subscriptions
                    .firstOrNull { it.id == "main_week_trial_220923" }
                val basePlanWeek = subWeek?.basePlans?.firstOrNull { it.id == "mainweektrial220923" }
                // getFormattedPrice with PRICE_CURRENCY gives the display string. A missing
                // subscription, base plan or base offer falls back to "...", the same placeholder
                // the price flows start with.
                val priceWeek = basePlanWeek?.baseOffer?.getFormattedPrice(
                    this@PremSubHorizActivity,
                    Subscription.PriceFormat.PRICE_CURRENCY,
                    false
                ) ?: "..."

                val subMonth = product.subscriptions
                    .firstOrNull { it.id == "main_month_trial_220923" }
                val basePlanMonth = subMonth?.basePlans?.firstOrNull { it.id == "mainmonthtrial220923" }
                val priceMonth = basePlanMonth?.baseOffer?.getFormattedPrice(
                    this@PremSubHorizActivity,
                    Subscription.PriceFormat.PRICE_CURRENCY,
                    false
                ) ?: "..."

                // If the weekly base plan is null the coroutine returns here, so nothing is
                // registered, the current offer is not set and neither price is published. A null
                // monthly plan likewise stops before setCurrentOffer, after the week plan is
                // already registered.
                premiumViewModel.addBasePlanWithTag(
                    "PREMIUM_OFFER_WEEK_TAG",
                    basePlanWeek ?: return@launch
                )
                premiumViewModel.addBasePlanWithTag(
                    "PREMIUM_OFFER_MONTH_TAG",
                    basePlanMonth ?: return@launch
                )
                // Reapplies the tag of the user's last pick, so a product reload keeps the
                // selection instead of resetting it. startOffer defaults to the month tag, which
                // matches selectedItem's default of SUB_MONTH.
                premiumViewModel.setCurrentOffer(startOffer)
                // Written from the IO dispatcher, which MutableStateFlow allows from any thread.
                // ItemsSubGroup collects these flows and recomposes with the new prices.
                weekPriceStateFlow.value = priceWeek
                monthPriceStateFlow.value = priceMonth
            }
        }
    }

    /**
     * Back navigation waits until DialogSale.checkNeedShow invokes its callback. Unlike the close
     * button, a system back press reaches this method without clearing any Constants origin flags.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            DialogSale.checkNeedShow(this@PremSubHorizActivity,this@PremSubHorizActivity){
                // The elvis falls through to super.onBackPressed only when actionAfterClose is
                // null or its call returns null, so a set hook takes the place of the default back
                // handling.
                PremActivityAfterClose.actionAfterClose?.invoke() ?: super.onBackPressed()
            }
        }

    }

    /**
     * Ends the billing client connection and drops the reference before calling super, so any
     * later safe call on the helper does nothing.
     */
    override fun onDestroy() {
        billingHelper?.endClientConnection()
        billingHelper = null
        super.onDestroy()
    }

    /**
     * Only PURCHASE_COMPLETE is acted on. Every other event falls into the empty else branch, and
     * message and responseCode are not read.
     */
    override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?) {
        when (event) {
            BillingEvent.PURCHASE_COMPLETE -> {
                lifecycleScope.launch {
                    // Writes a Prem row with prIdNeeded set to false, then restarts the app. Both
                    // steps run in order inside one coroutine, so the write comes before the
                    // restart.
                    App().database.premDao().updatePrem(Prem(prIdNeeded = false))
                    restartApp(this@PremSubHorizActivity)
                }
            }
            else -> {}
        }
    }
}

/**
 * Tags that initBilling registers the base plans under and that setCurrentOffer receives.
 * initBilling passes the same strings as literals, so the two must stay equal.
 */
private const val PREMIUM_OFFER_MONTH_TAG = "PREMIUM_OFFER_MONTH_TAG"
private const val PREMIUM_OFFER_WEEK_TAG = "PREMIUM_OFFER_WEEK_TAG"

/**
 * Top-level state shared by the activity and every composable here. It lives as long as the
 * process, so the chosen plan and the last prices carry over when the paywall is reopened.
 */
private val selectedItem = MutableStateFlow(SubscriptionBasePlan.SUB_MONTH)
/**
 * Both price flows start as "...", which the cards show until initBilling publishes real prices.
 */
internal val weekPriceStateFlow = MutableStateFlow("...")
internal val monthPriceStateFlow = MutableStateFlow("...")

/**
 * Tag of the offer that initBilling reapplies after products load. The plan cards update it
 * together with selectedItem and the view model, which keeps the three in step.
 */
internal var startOffer = PREMIUM_OFFER_MONTH_TAG

/**
 * Places the full-screen background behind a column made of the fixed header and a scrollable
 * body. The body holds the feature icons, plan cards, auto-renew note, Continue button, restore
 * link and terms, in that order.
 */
@Composable
internal fun MainContent(
    activity: Activity,
    billing: BillingHelper?,
    viewModel: PremiumViewModel
) {
    // ContentScale.Fit keeps the whole image visible. The background modifier paints the app
    // colour underneath, so it fills any area the image leaves uncovered.
    Image(
        painter = painterResource(R.drawable.prem_sub_horiz_bg),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_app_color)),
        contentScale = ContentScale.Fit
    )

    Column(modifier = Modifier.fillMaxSize()) {
        TopControls(activity)

        // weight(1f, fill = false) lets the body take only the height it needs, capped at the
        // space left under TopControls. Past that cap the verticalScroll makes it scroll.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false)
        ) {
            // sdp and ssp sizes scale with screen size, unlike the plain dp values used elsewhere
            // in this layout.
            Spacer(modifier = Modifier.height(22.sdp))

            Box(contentAlignment = Alignment.Center){
                IconsGroup()
            }

            Spacer(modifier = Modifier.height(22.sdp))

            ItemsSubGroup(viewModel)

            Spacer(modifier = Modifier.height(22.sdp))

            AutoRenewable()

            Spacer(modifier = Modifier.height(12.sdp))

            ContinueButton(activity, billing, viewModel)

            Spacer(modifier = Modifier.height(10.sdp))

            RestorePurchase(billing)

            Spacer(modifier = Modifier.height(4.sdp))

            SubscriptionText()

            Spacer(modifier = Modifier.height(8.sdp))
        }

    }

}

/**
 * Header stack: the oval background fills the Box, the close button sits in the top-end corner,
 * and below them come the two-colour title and the main illustration.
 */
@Composable
private fun TopControls(activity: Activity) {

    Box(modifier = Modifier.fillMaxWidth()) {
        // Background
        Image(
            painter = painterResource(R.drawable.prem_sub_horiz_bg_oval),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        // Close button
        run {
            // Remembered so the same interaction source survives recomposition. Passing indication
            // null means the close button shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .padding(end = 15.dp, top = 15.dp)
                    .align(Alignment.TopEnd)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {

                        // On close, each origin flag that is set is cleared and its close event
                        // sent. A cleared flag means the next opening of this screen sends no open
                        // event for that origin unless the flag is set again.
                        // PAYWALL_AFTER_SPLASH_OPEN has a close event here but no open event in
                        // onCreate.
                        if (Constants.PAYWALL_AFTER_SPLASH_OPEN) {
                            Constants.PAYWALL_AFTER_SPLASH_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext, "PAYWALL_SPLASH_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_TRANSLATION_SCREEN_OPEN) {
                            Constants.PAYWALL_TRANSLATION_SCREEN_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext, "PAYWALL_SWITCHER_TEXT_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_CAMERA_SCREEN_OPEN) {
                            Constants.PAYWALL_CAMERA_SCREEN_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext, "PAYWALL_CAMERA_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_CHAT_SCREEN_OPEN) {
                            Constants.PAYWALL_CHAT_SCREEN_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext, "PAYWALL_CHAT_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_BURGER_OPEN) {
                            Constants.PAYWALL_BURGER_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext, "PAYWALL_BURGER_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_PHRASE_SCREEN_OPEN) {
                            Constants.PAYWALL_PHRASE_SCREEN_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext,
                                "PAYWALL_SWITCHER_LEARNING_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH) {
                            Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext,
                                "PAYWALL_USING_APPS7_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_MAIN_SCREEN_OPEN) {
                            Constants.PAYWALL_MAIN_SCREEN_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext,
                                "PAYWALL_SWITCHER_MAIN_CLOSE"
                            )
                        }

                        if (Constants.PAYWALL_HISTORY_SCREEN_OPEN) {
                            Constants.PAYWALL_HISTORY_SCREEN_OPEN = false
                            PayWallEvents.sendEvent(
                                activity.applicationContext,
                                "PAYWALL_SWITCHER_HISTORY_CLOSE"
                            )
                        }



                        // Calls through the activity's onBackPressed override, so the close button
                        // also gets the sale dialog check and the actionAfterClose hook.
                        activity.onBackPressed()
                    }
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close_square),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    contentScale = ContentScale.Inside,
                )
            }
        }
        // Title
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title Texts
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The title joins two string resources in different colours with no separator
                // between them.
                MultiStyleText(
                    R.string.prem_first, colorResource(R.color.prem_first_color),
                    R.string.access_to_all, colorResource(R.color.color_prem_secondary)
                )
            }
            // The illustration is 180sdp tall, and its 25dp bottom padding comes out of that
            // height.
            Spacer(modifier = Modifier.height(10.sdp))
            // Main Visual
            Image(
                painter = painterResource(R.drawable.prem_sub_vert_bg_top_img),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.sdp)
                    .padding(bottom = 25.dp),
                contentScale = ContentScale.FillHeight,
            )
        }
    }

}

/**
 * Concatenates two string resources into one AnnotatedString, each part in its own colour, and
 * shows it centred in bold at 28ssp. Any space between the parts has to come from the strings
 * themselves.
 */
@Composable
fun MultiStyleText(
    @StringRes text1: Int, color1: Color,
    @StringRes text2: Int, color2: Color,
) {
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color1)) {
            append(stringResource(text1))
        }
        withStyle(style = SpanStyle(color = color2)) {
            append(stringResource(text2))
        }
    }
    Text(
        text = annotatedText,
        fontSize = 28.ssp,
        fontWeight = FontWeight.W700,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun IconsGroup() {
    // SpaceAround gives the four feature columns equal gaps, with half a gap at each edge of the
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconsColumn(R.drawable.ic_prem_sub_vert_icons_no_ads, R.string.no_ads)
        // Every feature except No Ads passes true, so its label wraps at the first space.
        IconsColumn(R.drawable.ic_prem_sub_vert_icons_voice, R.string.voice_translation, true)
        IconsColumn(R.drawable.ic_prem_sub_vert_icons_camera, R.string.camera_translation, true)
        IconsColumn(R.drawable.ic_prem_sub_vert_icons_offline, R.string.offline_translation, true)
    }
}

@Composable
private fun IconsColumn(drawable: Int, @StringRes text: Int, replaceNextLine: Boolean = false) {
    // Only the first space becomes a newline. For example, "Camera photo text" becomes "Camera"
    // over "photo text", and a label without a space stays on one line.
    val string = if (replaceNextLine)
        stringResource(text).replaceFirst(" ", "\n")
    else
        stringResource(text)

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(drawable),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = string,
            color = colorResource(R.color.grey_white),
            fontSize = 10.ssp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Centred grey terms text at 10ssp, placed last in the scrollable body.
 */
@Composable
private fun SubscriptionText() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.sub_terms),
            color = colorResource(R.color.grey_text),
            fontSize = 10.ssp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Centred grey auto-renewal note at 15ssp, shown directly above the Continue button.
 */
@Composable
private fun AutoRenewable() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.auto_renewable_prem),
            color = colorResource(R.color.grey_text),
            fontSize = 15.ssp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun RestorePurchase(helper: BillingHelper?) {
    // The cast assumes the composition's Context is an Activity and throws a ClassCastException if
    // it is not.
    val activity = LocalContext.current as Activity
    // This scope belongs to this composable's place in the composition and is passed, with the
    // activity, to restorePurchaseCallback.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        val string = stringResource(R.string.restore_purchases)
        val color = colorResource(R.color.grey_text)
        // The underline is the only visual sign that the text is clickable, because the clickable
        // below sets no indication.
        val style = TextStyle(textDecoration = TextDecoration.Underline)
        val interactionSource = remember { MutableInteractionSource() }

        Text(
            text = string,
            modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                // The restore result goes to the callback built from the scope and activity, not
                // to this composable. If the helper is null, the click does nothing.
                helper?.restorePurchases(
                    restorePurchaseCallback(scope, activity)
                )
            },
            color = color,
            style = style,
        )

    }

}

/**
 * Sends a buy-button event for each origin flag that is set, without clearing any, then starts the
 * purchase for the view model's current offer.
 */
@Composable
private fun ContinueButton(activity: Activity, helper: BillingHelper?, viewModel: PremiumViewModel) {
    // aspectRatio(4.4f) makes the height the width divided by 4.4. For example, 352dp of width
    // after the 48dp side padding gives an 80dp-tall button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp)
            .aspectRatio(4.4f)
            .clip(RoundedCornerShape(18.dp))
            .clickable {

                if (Constants.PAYWALL_AFTER_SPLASH_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_SPLASH_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_TRANSLATION_SCREEN_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_SWITCHER_TEXT_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_CAMERA_SCREEN_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_CAMERA_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_CHAT_SCREEN_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_CHAT_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_BURGER_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_BURGER_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_PHRASE_SCREEN_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_SWITCHER_LEARNING_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_USING_APPS7_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_MAIN_SCREEN_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_SWITCHER_MAIN_BUY_BUTTON"
                    )
                }

                if (Constants.PAYWALL_HISTORY_SCREEN_OPEN) {
                    PayWallEvents.sendEvent(
                        activity.applicationContext, "PAYWALL_SWITCHER_HISTORY_BUY_BUTTON"
                    )
                }



                // productId and offerToken are read at click time, so they reflect the latest
                // setCurrentOffer call. If the helper is null, the click only sends the events.
                helper?.launchPurchaseFlow(activity, viewModel.productId, viewModel.offerToken)
            }
    ) {
        // Background
        Image(
            painter = painterResource(R.drawable.ic_prem_sub_vert_bg_but_buy),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Text
        Text(
            text = stringResource(R.string.txt_continue),
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(R.color.prem_continue),
            fontSize = 18.ssp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Two equal-width plan cards, month first and week second. Tapping a card moves the selection and
 * switches the offer used by Continue.
 */
@Composable
private fun ItemsSubGroup(viewModel: PremiumViewModel) {

    // Collecting the three flows makes the cards recompose when the selection changes or when
    // initBilling publishes new prices.
    val selected = selectedItem.collectAsState().value
    val week = weekPriceStateFlow.collectAsState().value
    val month = monthPriceStateFlow.collectAsState().value

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 36.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each card's Box has weight 1, so the two cards split the row width equally around the
        // 20dp spacer.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // Only the month card passes bestChoice, so only it shows the badge.
            ItemSub(
                selected == SubscriptionBasePlan.SUB_MONTH,
                stringResource(R.string.month_1), month,
                stringResource(R.string.free_7_days_trial),
                bestChoice = true
            ) {
                // A tap updates three things together: the highlighted card, the view model's
                // current offer and startOffer, which initBilling reapplies whenever products
                // reload.
                selectedItem.value = SubscriptionBasePlan.SUB_MONTH
                viewModel.setCurrentOffer(PREMIUM_OFFER_MONTH_TAG)
                startOffer = PREMIUM_OFFER_MONTH_TAG
            }
        }
        Spacer(modifier = Modifier.width(20.dp))
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            ItemSub(
                selected == SubscriptionBasePlan.SUB_WEEK,
                stringResource(R.string.week_1), week,
                stringResource(R.string.free_3_days_trial)
            ) {
                // The week branch mirrors the month one with the week enum and tag. A mismatch
                // between these three values would let the highlight and the purchased offer drift
                // apart.
                selectedItem.value = SubscriptionBasePlan.SUB_WEEK
                viewModel.setCurrentOffer(PREMIUM_OFFER_WEEK_TAG)
                startOffer = PREMIUM_OFFER_WEEK_TAG
            }
        }
    }

}

/**
 * Card for one plan. isSelected switches the background drawable and the text colour, and
 * bestChoice adds a badge in the top-end corner.
 */
@Composable
private fun ItemSub(
    isSelected: Boolean,
    firstText: String,
    secondText: String,
    thirdText: String,
    bestChoice: Boolean = false,
    click: () -> Unit
) {
    val clipShape = RoundedCornerShape(16.dp)
    val backgroundDrawable =
        if (isSelected) R.drawable.ic_prem_sun_horiz_bg_item_selected else R.drawable.ic_prem_sun_horiz_bg_item_unselected
    val colorText = if (isSelected) R.color.white else R.color.prem_sub_vert_item_text_unselected

    // aspectRatio(130 / 110f) makes the height width × 110 / 130. For example, a card 130dp wide
    // is 110dp tall. The clip keeps both the background and the badge inside the rounded shape.
    Box(
        modifier = Modifier
            .aspectRatio(130 / 110f)
            .clip(clipShape)
            .clickable { click() },
    ) {
        // Background
        Image(
            painter = painterResource(backgroundDrawable),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        // Best choice Label
        if (bestChoice) {
            // Only the badge's bottom-start corner is rounded. Its top and end edges sit against
            // the card's clipped corner.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .background(
                        Color.White,
                        RoundedCornerShape(bottomStart = 10.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 5.dp)
            ) {
                // The badge text is a fixed colour at 6ssp, so it does not change with the
                // selection state.
                Text(
                    text = stringResource(R.string.best_choice),
                    color = Color(0xFF7C71F2),
                    fontSize = 6.ssp,
                    fontWeight = FontWeight.W700,
                )
            }
        }
        // Texts
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 14.sdp)
                .align(Alignment.CenterStart)
        ) {
            // First text
            Text(
                text = firstText,
                color = colorResource(colorText),
                fontSize = 12.ssp,
                fontWeight = FontWeight.W500,
            )

            // The texts stack as period, then price in the heaviest and largest font, then trial
            // note, with 4dp gaps between them.
            Spacer(modifier = Modifier.height(4.dp))

            // Second Text
            Text(
                text = secondText,
                color = colorResource(colorText),
                fontSize = 16.ssp,
                fontWeight = FontWeight.W900,
            )

            Spacer(modifier = Modifier.height(4.dp))
            // third text
            Text(
                text = thirdText,
                color = colorResource(colorText),
                fontSize = 8.ssp,
                fontWeight = FontWeight.W400,
            )
        }
    }

}
