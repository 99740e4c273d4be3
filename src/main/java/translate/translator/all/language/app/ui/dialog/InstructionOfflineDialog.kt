/*
 * Shows a full-screen, non-cancellable dialog that plays an instruction GIF once and then closes
 * itself, recording in AppPreferences that the instructions were seen. Glide loads the GIF into
 * the image view, and the request listener limits it to one loop and dismisses when the animation
 * ends. A coroutine on the main thread fades in the translate button after a delay, so the user
 * can also leave early. The show override checks the same preference flag, so once the flag is
 * set, later show calls do nothing.
 */
package translate.translator.all.language.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.DialogInstructionOfflineBinding
import translate.translator.all.language.app.utils.AppPreferences

class InstructionOfflineDialog(private val mContext: Context) : Dialog(mContext, R.style.DialogFullScreen) {

    /**
     * Set in onCreate, so initView and initActions must run after it, as onCreate arranges.
     */
    private lateinit var binding: DialogInstructionOfflineBinding

    init {
        // Back press and outside taps are both disabled, so the only ways out are the GIF ending,
        // the button, or a failed load.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding must be inflated before initView and initActions, because both read its views.
        binding = DialogInstructionOfflineBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)

        initView()
        initActions()
    }

    private fun initView() {
        Glide.with(mContext)
            .asGif()
            .load(R.raw.gif_instruction_offline_translate)
            .transform(RoundedCorners(78))
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load closes the dialog without setting the preference, so the
                    // instructions can be offered again on a later show call.
                    dismiss()
                    // Returning false lets Glide still run its own failure handling on the target.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.apply {
                        // A loop count of 1 makes the GIF play once, so onAnimationEnd fires and
                        // the dialog closes by itself instead of looping forever.
                        setLoopCount(1)
                        registerAnimationCallback(object :
                            Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                super.onAnimationEnd(drawable)
                                setInstructionsIsShowed()
                                dismiss()
                            }
                        })
                    }
                    // Returning false lets Glide still set the drawable on the view and apply the
                    // cross-fade.
                    return false
                }
            })
            .into(binding.imgInstruction)

        // With DELAY_UNTIL_BUTTON_APPEARS at 2000 and ALPHA_ANIMATION_DURATION at 1000, the button
        // appears 2 seconds after the view is set up and is fully opaque 1 second later.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            delay(DELAY_UNTIL_BUTTON_APPEARS)
            // The view is made visible before the animation starts, so the alpha change from 0 to
            // 1 can be seen.
            binding.btnTranslate.visibility = View.VISIBLE
            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = ALPHA_ANIMATION_DURATION

            binding.btnTranslate.startAnimation(anim)
        }
    }

    private fun initActions() {
        binding.btnTranslate.setOnClickListener {
            setInstructionsIsShowed()
            dismiss()
        }
    }

    override fun show() {
        // A new AppPreferences is built on each call, and the flag is read at show time, so the
        // dialog appears only while the flag is false.
        if (!AppPreferences(mContext).getInstructionIsShowed()) {
            super.show()
        }
    }

    /**
     * Both the button and the GIF's end call this, so either exit path keeps the dialog from
     * showing again.
     */
    fun setInstructionsIsShowed() {
        AppPreferences(mContext).setInstructionIsShowed(true)
    }

    companion object {
        private const val ALPHA_ANIMATION_DURATION = 1000L
        private const val DELAY_UNTIL_BUTTON_APPEARS = 2000L
    }
}
