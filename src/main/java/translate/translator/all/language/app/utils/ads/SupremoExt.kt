/*
 * Shows a Supremo banner inside an inflated wrapper whose remove-ads button logs
 * IMPROVED_BANNER_TAP and opens the premium subscription screen. The wrapper is attached to frame
 * at once, the banner loads into its bannerFrame, and the caller's callback receives the same
 * success flag.
 */
package translate.translator.all.language.app.utils.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.avirise.supremo.supremo.base.Supremo
import translate.translator.all.language.app.databinding.ImprovedBannerBinding
import translate.translator.all.language.app.ui.activities.premium.PremSubHorizActivity
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.firebase.FirebaseEventSender

fun Supremo.showImprovedBanner(
    activity: Activity,
    frame: FrameLayout,
    key: String,
    onBannerShowed: ((Boolean) -> Unit)? = null,
) {
    val binding = ImprovedBannerBinding.inflate(LayoutInflater.from(activity))

    binding.btnRemoveAd.setOnClickListener {
        activity.apply {
            FirebaseEventSender(this).sendEvent(Event.EventName.IMPROVED_BANNER_TAP)
            PremSubHorizActivity.open(this)
        }
    }

    // The wrapper is added before the result arrives. Only a successful show sets it visible; a
    // failure leaves it as inflated.
    frame.addView(binding.root)
    showBanner(activity, binding.bannerFrame, key) { showed ->
        if (showed) binding.root.visibility = View.VISIBLE
        onBannerShowed?.invoke(showed)
    }
}
