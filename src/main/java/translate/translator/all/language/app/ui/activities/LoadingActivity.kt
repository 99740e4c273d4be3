/*
 * Shows the startup screen and decides where the app goes next. It applies any saved locale, sets
 * up the rate-us counter and the messaging open action, loads the splash image, starts a delayed
 * text animation and registers shortcuts. It then waits for Supremo's global init state. Once that
 * state is DONE or EXCEPTION, a Supremo loading call runs. Its callback calls navigate, which
 * opens onboarding on first launch and MainActivity otherwise.
 */
package translate.translator.all.language.app.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.avirise.messaging.AviriseMessaging
import com.avirise.supremo.supremo.base.Supremo
import com.avirise.supremo.supremo.model.InitState
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.ActivityLoadingBinding
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.Shortcut
import translate.translator.all.language.app.utils.rateus.RateUsHandler
import java.util.Locale

class LoadingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoadingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        updateLocale()
        setContentView(binding.root)
        RateUsHandler.init(this)
        RateUsHandler.initCounter()
        AviriseMessaging.getInstance(this).checkOpenAction(intent)
        // Any failure while building the Glide request is caught and dropped, so the splash flow
        // goes on without the image.
        runCatching {
            Glide.with(this)
                .load(R.drawable.sp_img)
                .into(binding.splashImage)
        }
        // Khởi động hiệu ứng cho ft_lang trên
        lifecycleScope.launch {
            // After a 500 ms pause the top text grows to full scale and opacity over another 500
            // ms, and the overshoot interpolator makes it pass size 1 briefly before it settles.
            delay(500)
            binding.firstLangTextTop.animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(500)
                .setInterpolator(OvershootInterpolator()).start()
        }
        setupSupremo()
        initShortcut()
    }

    private fun setupSupremo() {
        // Only DONE and EXCEPTION act on the observed state, so any other state leaves the screen
        // waiting. Both branches make the same call, so a failed init still leads on to navigate.
        Supremo.globalInitListener.observe(this) {
            if (it == InitState.DONE) {
                Supremo.showInterWhenLoading(this, "Translator5_SplashInter_1681994018999") {
                    navigate()
                }
            } else if (it == InitState.EXCEPTION) {
                Supremo.showInterWhenLoading(this, "Translator5_SplashInter_1681994018999") {
                    navigate()
                }
            }
        }
    }


    fun navigate() {
        lifecycleScope.launch {
            // The block runs each time the activity reaches RESUMED, so navigation waits until the
            // screen is in the foreground. Calling finish before startActivity still lets the new
            // screen open, because finish only schedules the close.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                finish()
                // Only a true result opens onboarding; false or null goes to MainActivity.
                if (AppPreferences(this@LoadingActivity).isFirstLaunch() == true) {
                    startActivity(Intent(this@LoadingActivity, OnboardingActivity::class.java))
                } else {
                    startActivity(Intent(this@LoadingActivity, MainActivity::class.java))
                }
            }
        }
    }

    private fun initShortcut() {
        val shortcut = Shortcut()
        shortcut.createShortCuts(this)
    }

    private fun updateLocale() {
        val pres = getSharedPreferences("Locale", Context.MODE_PRIVATE)
        // "non" is the fallback when no locale has been saved, and in that case the system locale
        // is kept. A saved code such as "de" is passed on to setLocale.
        val currentLocale = pres.getString("current_locale", "non")
        if (currentLocale != "non") {
            setLocale(currentLocale!!)
        }
    }

    private fun setLocale(langCode: String) {
        // Sets the JVM default and replaces the base context's resource configuration with a fresh
        // one holding only this locale, e.g. Locale("de").
        val locale = Locale(langCode)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(
            config, baseContext.resources.displayMetrics
        )
    }
}
