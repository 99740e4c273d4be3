/*
 * Shows a transparent, non-cancellable progress dialog that loops a Lottie scan animation until
 * the caller reports completion. onCreate inflates the layout and starts the scan animation with
 * an infinite repeat count. completeScan waits briefly, swaps in a done animation that plays once,
 * and when that ends, notifies the optional callback and dismisses the dialog. The caller must
 * call completeScan to close it, because back press and outside taps are disabled.
 */
package translate.translator.all.language.app.ui.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.DialogScanProgressBinding

class ScanProgressDialog(private val mContext: Context)
    : Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert) {

    private lateinit var binding: DialogScanProgressBinding

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogScanProgressBinding.inflate(LayoutInflater.from(mContext))
        // Requested before setContentView, since window features cannot be added after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Uses a non-null assertion, so a dialog without a window would throw here.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)

        prepareLottieParams()
    }

    private fun prepareLottieParams() {
        // An infinite repeat keeps the scan animation looping until completeScan replaces it.
        binding.lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        binding.lottieAnimationView.setAnimation(R.raw.lottie_scan_image_process)
    }

    /**
     * The binding is read only after the 500 ms delay, so the dialog must have been created by
     * then, or the lateinit binding throws.
     */
    fun completeScan(onDoneAnimationEnded : OnDoneAnimationEnded? = null) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            delay(500)
            binding.lottieAnimationView.setAnimation(R.raw.lottie_scan_image_done)
            // A repeat count of 0 plays the done animation once, so onAnimationEnd fires exactly
            // once and dismisses the dialog.
            binding.lottieAnimationView.repeatCount = LOTTIE_DONE_ANIMATION_REPEAT_COUNT
            binding.lottieAnimationView.addAnimatorListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The callback runs before dismiss, so the caller is notified while the dialog
                    // is still showing.
                    onDoneAnimationEnded?.onAnimationEnd()
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
            binding.lottieAnimationView.playAnimation()
        }
    }

    interface OnDoneAnimationEnded {
        fun onAnimationEnd()
    }

    companion object {
        private const val LOTTIE_DONE_ANIMATION_REPEAT_COUNT = 0
    }

}
