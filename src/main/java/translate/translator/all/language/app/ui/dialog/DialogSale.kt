/*
 * Shows a sale paywall dialog that offers one discounted monthly subscription and buys it through
 * BillingHelper. The companion checkNeedShow either shows the dialog or runs the caller's action
 * at once, so the action runs right away or when the dialog is dismissed. initView creates the
 * billing helper, observes its product flow to fill in the price and offer token, and wires the
 * buttons. The buy button sends whatever token the observer last stored. A completed purchase
 * comes back through onBillingEvent, which updates the Prem table and restarts the app.
 */
package translate.translator.all.language.app.ui.dialog

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import com.avirise.supremo.supremo.base.Supremo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translate.translator.all.language.app.App
import translate.translator.all.language.app.BillingProducts
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.databinding.DialogSaleBinding
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.Constants
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.restartApp
import translator.billing.BillingEvent
import translator.billing.BillingHelper
import translator.billing.BillingListener
import translator.billing.Subscription

class DialogSale(
    val activity: Activity,
    val lifecycleOwner: LifecycleOwner,
    val action: () -> Unit
) :
    BaseDialog<DialogSaleBinding>(DialogSaleBinding::inflate, activity),
    BillingListener {
    /**
     * Runs on Main; the price lookup switches to IO inside it, and purchase handling stays on
     * Main.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun initView() {
        super.initView()

        // Created per dialog with this dialog as listener, so purchase results reach
        // onBillingEvent.
        billingHelper = BillingHelper(
            activity,
            BillingProducts.INAPP,
            BillingProducts.SUBSCRIPTIONS,
            billingListener = this
        )

        binding.btnClose.setOnClickListener {
            Event.sendEvent("Paywall_popap_close")
            dismiss()
        }
        binding.tvTryForFree.setOnClickListenerWithProtect {
            Event.sendEvent("Paywall_popap_buy_button")
            // Sets a global flag before the purchase flow starts, marking this dialog as the
            // source of the purchase.
            Constants.PAYWALL_FROM_DIALOG_SALE = true
            Supremo.skipNextShowOpenAds(1)
            // Before the product observer's first emission, the token is still the empty string.
            billingHelper?.launchPurchaseFlow(
                activity,
                "discount_month_trial_220923",
                subscriptionOfferToken
            )
        }

        billingHelper?.productsStateFlow?.let {
            val data = it.asLiveData()
            // Uses the caller's lifecycleOwner, so updates follow that owner's lifecycle and not
            // the dialog's.
            data.observe(lifecycleOwner) { product ->
                scope.launch(Dispatchers.IO) {
                    // Looks up the subscription and base plan by fixed ids. If either is missing,
                    // the price reads "..." and the token becomes empty.
                    val sub = product.subscriptions.find { it.id == "discount_month_trial_220923" }
                    val base = sub?.basePlans?.find { it.id == "discountmonthtrial220923" }
                    val priceAll =
                        base?.baseOffer?.getFormattedPrice(
                            activity,
                            Subscription.PriceFormat.PRICE_CURRENCY,
                            false
                        ) ?: "..."
                    subscriptionOfferToken = base?.availableOffer?.token ?: ""
                    // The lookup ran on IO, so the view is updated back on Main.
                    withContext(Dispatchers.Main) {
                        binding.tvPrice.text = "..."
                        binding.tvPrice.text =
                            activity.getString(R.string.price_dialog_title, priceAll)
                    }
                }
            }
        }

        // Any dismissal, whether from the close button or otherwise, hands control back to the
        // caller's action.
        setOnDismissListener {
            action()
        }
    }

    /**
     * Null before initView and after dismiss, which is why every use goes through ?.
     */
    private var billingHelper: BillingHelper? = null
    private var subscriptionOfferToken: String = ""

    override fun dismiss() {
        super.dismiss()
        billingHelper?.endClientConnection()
        billingHelper = null
    }

    override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?) {
        when (event) {
            // Only a completed purchase is handled; all other events are ignored.
            BillingEvent.PURCHASE_COMPLETE -> {
                scope.launch {
                    val db = App().database.premDao()
                    // Writes a Prem row with prIdNeeded false, then restarts the app from the
                    // activity.
                    db.updatePrem(Prem(prIdNeeded = false))
                    restartApp(activity)
                }
            }
            else -> {}
        }
    }

    companion object {
        fun checkNeedShow(
            activity: Activity,
            lifecycleOwner: LifecycleOwner,
            action: () -> Unit,
        ) {
            // When AppPreferences says the sale isn't ready, no dialog is shown and the action
            // runs immediately.
            if (AppPreferences(activity).readyToShowSale()) {
                Event.sendEvent("Paywall_popap_open")
                DialogSale(activity, lifecycleOwner, action).show()
            } else {
                action()
            }
        }
    }
}
