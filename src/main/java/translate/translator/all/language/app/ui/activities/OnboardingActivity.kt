/*
 * Runs a three-page intro pager and then hands off to MainActivity. The lazy screen list feeds the
 * adapter, and a page-change callback swaps the native view's key to match the visible page. The
 * continue button advances pages while canMoveNext is true. Once it is false, the button opens
 * MainActivity with a remote-config flag and closes this screen.
 */
package translate.translator.all.language.app.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import translate.translator.all.language.app.App
import translate.translator.all.language.app.adapter.OnBoardingAdapter
import translate.translator.all.language.app.databinding.ActivityOnboardingBinding
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect
import translate.translator.all.language.app.model.OnboardingScreen
import translate.translator.all.language.app.utils.canMoveNext
import translate.translator.all.language.app.utils.nextPage

class OnboardingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnboardingBinding
    /**
     * List order sets page order: position 0 is camera, 1 is voice and 2 is offline, and
     * showNative's keys are matched to these positions.
     */
    private val onboardingScreens by lazy {
        listOf(
            OnboardingScreen.CameraTranslateScreen,
            OnboardingScreen.VoiceTranslateScreen,
            OnboardingScreen.OfflineTranslateScreen,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the key for the first page before the pager and its callback are set up.
        showNative(0)
        setupOnboardingViewPager()
        setupListeners()
    }

    private fun setupOnboardingViewPager() {
        binding.viewPager.adapter = OnBoardingAdapter(onboardingScreens)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page selection, whether by swipe or by button, swaps the key; for example,
                // position 1 uses the second key.
                showNative(position)
            }
        })
    }

    private fun setupListeners() {
        binding.btnContinue.setOnClickListenerWithProtect {
            if (binding.viewPager.canMoveNext()) {
                binding.viewPager.nextPage()
            } else {
                // The "SHOW_PREM" extra carries the remote-config value to MainActivity.
                startActivity(
                    Intent(
                        this@OnboardingActivity,
                        MainActivity::class.java
                    ).putExtra(
                        "SHOW_PREM", App.instance.customRemoteConfig.showOnBoardingPaywall
                    )
                )
                // Finishing removes onboarding from the back stack, so pressing back in
                // MainActivity does not return here.
                finish()
            }
        }
    }

    private fun showNative(screenPosition: Int) {
        // Positions 1 and 2 get their own keys, while 0 and any other value fall through to the
        // default key.
        val key = when (screenPosition) {
            1 -> "Translator5_nativeonb2_1709886167760"
            2 -> "Translator5_nativeonb3_1709886200863"
            else -> "Translator5_nativeonboarding_1685366432068"
        }
        binding.nativeAd.setKey(key)
    }
}
