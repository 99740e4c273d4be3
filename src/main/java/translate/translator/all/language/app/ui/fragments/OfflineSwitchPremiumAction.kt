/*
 * Handles an offline-switch change after the showInter callback: premium users get
 * OFFLINE_TRANSLATE saved with the new state and see the offline instruction dialog; other users
 * have the switch turned back off and are sent to goToPrem.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.App
import translate.translator.all.language.app.ui.dialog.InstructionOfflineDialog

class OfflineSwitchPremiumAction(
    private val fragment: TranslationFragment,
    private val isChecked: Boolean,
    private val listener: OfflineSwitchCheckedListener,
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (App.isPremium()) {
            fragment.mSharedPreferences.edit().putBoolean("OFFLINE_TRANSLATE", isChecked).apply()
            InstructionOfflineDialog(fragment.requireContext()).show()
        } else {
            // Detach the listener so resetting the switch does not trigger it again
            fragment.binding.switchOfflineTranslate.setOnCheckedChangeListener(null)
            // Without the detach above, this assignment would fire OfflineSwitchCheckedListener
            // again and start another showInter round.
            fragment.binding.switchOfflineTranslate.isChecked = false
            // The same listener instance must be reattached, or later toggles would skip the
            // showInter and premium check.
            fragment.binding.switchOfflineTranslate.setOnCheckedChangeListener(listener)
            fragment.customRemoteConfig.goToPrem(fragment.requireActivity())
        }
    }
}
