/*
 * Fixed set of onboarding pages, each a singleton that pairs a string resource title with a
 * drawable image. Because the class is sealed, the only pages are the three objects declared here.
 */
package translate.translator.all.language.app.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import translate.translator.all.language.app.R

sealed class OnboardingScreen(
    @StringRes val title: Int,
    @DrawableRes val image: Int
) {
    object VoiceTranslateScreen : OnboardingScreen(
        title = R.string.voice_translate,
        image = R.drawable.img_onboarding_2
    )

    object CameraTranslateScreen : OnboardingScreen(
        title = R.string.camera_translate,
        image = R.drawable.img_onboarding_1
    )

    object OfflineTranslateScreen : OnboardingScreen(
        title = R.string.offline_translate,
        image = R.drawable.img_onboarding_3
    )
}
