/*
 * Shows a one-time purchase offer screen, loads its image and displays the product's price, then
 * handles purchase results. A BillingHelper created in onCreate feeds product data to a price
 * observer and reports purchase events back to onBillingEvent. A completed purchase writes a Prem
 * row and then restarts the app. The helper's connection is ended in onDestroy.
 */
package translate.translator.all.language.app.ui.activities.premium

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.avirise.supremo.supremo.base.Supremo
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.BillingProducts
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.databinding.ActivityContinuePremBinding
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect
import translate.translator.all.language.app.utils.restartApp
import translator.billing.BillingEvent
import translator.billing.BillingHelper
import translator.billing.BillingListener
import translator.billing.Subscription

class ContinuePremActivity : AppCompatActivity(), BillingListener {

    private lateinit var binding: ActivityContinuePremBinding
    /**
     * Nullable so onDestroy can drop it; every use goes through a safe call, so calls after
     * destroy do nothing.
     */
    private var billingHelper: BillingHelper? = null
    private val appDatabase: AppDatabase by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContinuePremBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passing this as the listener routes purchase results to onBillingEvent.
        billingHelper = BillingHelper(
            this,
            inappProductIds = BillingProducts.INAPP,
            subscriptionProductIds = BillingProducts.SUBSCRIPTIONS,
            billingListener = this
        )
        initViews()
    }

    private fun initViews() {
        try {
            Glide.with(this).load(R.drawable.img_continue_prem)
                .error(R.drawable.img_continue_prem)
                .into(binding.appCompatImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.closePrem.setOnClickListener {
            Supremo.skipNextShowOpenAds(1)
            finish()
        }
        binding.premContinue.setOnClickListenerWithProtect {
            Supremo.skipNextShowOpenAds(1)
            // Uses the same product id that the price lookup below searches for.
            billingHelper?.launchPurchaseFlow(
                this@ContinuePremActivity,
                "onboard_forever_180624",
                ""
            )
        }

        // Observed with this activity as lifecycle owner, so price updates stop once it is
        // destroyed.
        billingHelper?.productsStateFlow?.asLiveData()?.observe(this) { product ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Until the product appears in oneTimePayments, or if it never does, the label
                // shows "...".
                val scrLifetimeText = product.oneTimePayments
                    .find { it.id == "onboard_forever_180624" }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."
                // Waits for the resumed state and runs the view update there, not on the IO
                // dispatcher.
                lifecycle.withResumed {
                    binding.price.text = scrLifetimeText
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingHelper?.endClientConnection()
        billingHelper = null
    }


    override fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?) {
        when (event) {
            BillingEvent.PURCHASE_COMPLETE -> {
                lifecycleScope.launch {
                    // The restart runs only after updatePrem returns, within the same coroutine;
                    // all other billing events are ignored.
                    appDatabase.premDao().updatePrem(Prem(prIdNeeded = false))
                    restartApp(this@ContinuePremActivity)
                }

            }

            else -> {}
        }
    }


}
