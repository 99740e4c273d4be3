/*
 * Gives the object-translation screens a banner display routine, a font and a string resource,
 * implementing ObjectTranslationUiResources with fixed values from this app.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.widget.FrameLayout
import com.brinotix.translator.object_translation.utils.ObjectTranslationUiResources
import com.avirise.supremo.supremo.base.Supremo
import translate.translator.all.language.app.R
import translate.translator.all.language.app.utils.ads.showImprovedBanner

class ObjectTranslationUiResourcesImpl : ObjectTranslationUiResources {

    override fun showBanner(activity: Activity, frameLayout: FrameLayout) {
        // The banner goes into the caller's frameLayout through Supremo.showImprovedBanner, with a
        // fixed identifier string.
        Supremo.showImprovedBanner(activity, frameLayout, "Translator5_banner_1681993980947")
    }

    override val fontResId: Int
        get() = R.font.geometria
    override val translateToResId: Int
        get() = R.string.let_s_translate_together
}
