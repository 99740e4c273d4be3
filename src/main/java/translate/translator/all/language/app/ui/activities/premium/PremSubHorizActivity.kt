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

class PremSubHorizActivity : AppCompatActivity(), BillingListener {
    internal val premiumViewModel: PremiumViewModel by viewModel()

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, PremSubHorizActivity::class.java))
        }
    }

    private var billingHelper: BillingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each flag is checked on its own, so several open events can fire for one launch.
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

        if (Constants.PAYWALL_EVERY7_COUNT_APP_LAUNCH) {
            PayWallEvents.sendEvent(this, "PAYWALL_USING_APPS7_OPEN")
        }
        // Billing is set up before setContent so that MainContent receives a non-null helper.
        initBilling()

        setContent { MainContent(this, billingHelper, premiumViewModel) }
    }

    private fun initBilling() {
        billingHelper = BillingHelper(
            this, BillingProducts.INAPP, BillingProducts.SUBSCRIPTIONS,
            billingListener = this
        )
        // Pick the weekly and monthly base plans and publish their prices once products are loaded
        billingHelper?.productsStateFlow?.asLiveData()?.observe(this) { product ->
            lifecycleScope.launch(Dispatchers.IO) {
                val subWeek = product.subscriptions
                    .firstOrNull { it.id == "main_week_trial_220923" }
                val basePlanWeek = subWeek?.basePlans?.firstOrNull { it.id == "mainweektrial220923" }
                // The price falls back to "..." when the subscription, base plan or offer is
                // absent from the loaded products.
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

                // If either base plan is missing, the coroutine returns before any prices are
                // published. The week plan may already be registered by the time the month check
                // fails.
                premiumViewModel.addBasePlanWithTag(
                    "PREMIUM_OFFER_WEEK_TAG",
                    basePlanWeek ?: return@launch
                )
                premiumViewModel.addBasePlanWithTag(
                    "PREMIUM_OFFER_MONTH_TAG",
                    basePlanMonth ?: return@launch
                )
                // This runs only after both plans are registered, so both prices are always
                // published together.
                premiumViewModel.setCurrentOffer(startOffer)
                weekPriceStateFlow.value = priceWeek
                monthPriceStateFlow.value = priceMonth
            }
        }
    }

    override fun onBackPressed() {
        lifecycleScope.launch {
            DialogSale.checkNeedShow(this@PremSubHorizActivity,this@PremSubHorizActivity){
                // A registered after-close action replaces the default back navigation. Back only
                // runs once DialogSale invokes this callback.
                PremActivityAfterClose.actionAfterClose?.invoke() ?: super.onBackPressed()
            }
        }

    }

    override fun onDestroy() {
        // The billing connection is ended and the helper is dropped before the activity is torn
        // down.
        billingHelper?.endClientConnection()
        billingHelper = null
        super.onDestroy()
    }

    override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?) {
        when (event) {
            // Only completed purchases are handled. Every other billing event is ignored.
            BillingEvent.PURCHASE_COMPLETE -> {
                lifecycleScope.launch {
                    // The record is updated before restartApp, so the write is finished when the
                    // app restarts.
                    App().database.premDao().updatePrem(Prem(premium = false))
                    restartApp(this@PremSubHorizActivity)
                }
            }
            else -> {}
        }
    }
}
