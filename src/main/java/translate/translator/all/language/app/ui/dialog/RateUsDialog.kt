/*
 * Provides a cancellable full-screen rate prompt whose behavior is set through chained setters
 * before it is shown. Each setter stores a callback or flag and returns the same dialog, so calls
 * can be chained. onCreate sends an opened event and wires the two buttons and the background tap,
 * and each of these ends in the overridden dismiss. That dismiss sends a closed event, runs the
 * dismiss callback, and can close the whole app when finishAfterClose is set, unless the user
 * closed the dialog by tapping the background.
 */
package translate.translator.all.language.app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import kotlin.system.exitProcess
import translate.translator.all.language.app.databinding.RateUsDialogBinding
import translate.translator.all.language.app.utils.firebase.Event

class RateUsDialog(private val activity: Activity) :
    Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private lateinit var binding: RateUsDialogBinding
    /**
     * When true, a dismiss that was not caused by a background tap finishes the task's activities
     * and ends the process.
     */
    private var finishAfterClose = false
    private var onPositiveClickListener: (() -> Unit)? = null
    private var onNegativeClickListener: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    /**
     * Set only by a background tap. Once set, it stays true for this instance, so later dismisses
     * never exit the app.
     */
    private var skipDismissAction = false

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun setFinishAfterClose(finishAfterClose: Boolean): RateUsDialog {
        this.finishAfterClose = finishAfterClose
        return this
    }

    fun setOnPositiveClickListener(onPositiveClickListener: () -> Unit): RateUsDialog {
        this.onPositiveClickListener = onPositiveClickListener
        return this
    }

    fun setOnNegativeClickListener(onNegativeClickListener: () -> Unit): RateUsDialog {
        this.onNegativeClickListener = onNegativeClickListener
        return this
    }

    fun setOnDismiss(onDismiss: () -> Unit): RateUsDialog {
        this.onDismiss = onDismiss
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RateUsDialogBinding.inflate(LayoutInflater.from(context))
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // A transparent window background lets only the inflated layout show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        Event.sendEvent("new_rate_us_opened")

        initViews()
    }

    private fun initViews() {
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnNegative.setOnClickListener {
            Event.sendEvent("new_rate_us_dislike")
            // The callback runs before dismiss, so it runs while the dialog is still showing and
            // before onDismiss.
            onNegativeClickListener?.let { it() }
            dismiss()
        }

        binding.btnPositive.setOnClickListener {
            Event.sendEvent("new_rate_us_like")
            onPositiveClickListener?.let { it() }
            dismiss()
        }

        // A tap on the root view closes the dialog but marks it so that dismiss skips the app
        // exit.
        binding.root.setOnClickListener {
            skipDismissAction = true
            dismiss()
        }
    }

    override fun dismiss() {
        // Runs on every close path, including after a button click, so each like or dislike event
        // is followed by a closed event.
        Event.sendEvent("new_rate_us_closed")
        super.dismiss()
        // onDismiss runs before the exit check, so it still runs when the process is about to end.
        onDismiss?.let { it() }
        if (!skipDismissAction && finishAfterClose) {
            activity.finishAffinity()
            // Ends the process right after finishAffinity, so no code after this dismiss call
            // runs.
            exitProcess(0)
        }
    }
}
