/*
 * Shows the rate-us dialog and routes its buttons. The negative button only shows a rating-added
 * toast. The positive button records the rating as submitted in RateUsHandler, then opens either
 * the in-app review flow or the store listing. Counting the request first makes
 * RateUsHandler.showDialog return false until initCounter resets the count.
 */
package translate.translator.all.language.app.utils.rateus

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.avirise.supremo.supremo.base.Supremo
import com.google.android.play.core.review.ReviewManagerFactory
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.dialog.RateUsDialog

object ShowRateUs {
    fun show(
        activity: Activity,
        finish: Boolean,
        openGoogleForm: Boolean = true,
        onDismiss: () -> Unit = {},
    ) {
        RateUsHandler.increaseShowDialogRequestCount()
        RateUsDialog(activity)
            .setFinishAfterClose(finish)
            .setOnNegativeClickListener {
                Toast.makeText(activity, activity.getString(R.string.your_rating_was_added_successfully), Toast.LENGTH_SHORT).show()
            }
            .setOnPositiveClickListener {
                // Set before either flow starts, so showDialog stays false even if the review flow
                // later fails.
                RateUsHandler.rateUsAlreadySubmitted = true
                if (openGoogleForm) {
                    openRateUsGoogleForm(activity)
                } else {
                    openPlayMarket(activity)
                }
            }
            .setOnDismiss {
                onDismiss()
            }
            .show()
    }

    private fun openRateUsGoogleForm(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)

        val request = manager.requestReviewFlow()
        // The review flow launches only when the request task succeeds; on failure nothing is
        // shown.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Supremo.skipNextShowOpenAds(1)
                manager.launchReviewFlow(activity, task.result)
            }
        }
    }

    private fun openPlayMarket(activity: Activity) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${activity.packageName}")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // When no app handles market: links, this falls back to the web listing for the same
            // package name.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=${activity.packageName}"
                    )
                )
            )
        }
    }
}
