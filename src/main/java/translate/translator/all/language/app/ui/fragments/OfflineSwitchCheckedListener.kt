/*
 * Runs on every toggle of the offline switch: it calls Supremo.showInter with a fixed placement
 * string, and its callback runs OfflineSwitchPremiumAction with the new checked state and this
 * listener, which that action reattaches.
 */
package translate.translator.all.language.app.ui.fragments

import android.widget.CompoundButton
import com.avirise.supremo.supremo.base.Supremo

class OfflineSwitchCheckedListener(private val fragment: TranslationFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Supremo.showInter(
            fragment.requireActivity(), "Translator5_InterTranslation_1699534832819"
        ) { p1 ->
            OfflineSwitchPremiumAction(fragment, isChecked, this@OfflineSwitchCheckedListener)(p1)
        }
    }
}
