/*
 * Saves the switch state captured at construction under the AUTO_SPEAK preference key, whatever
 * Boolean the call receives.
 */
package translate.translator.all.language.app.ui.fragments

class AutoSpeakSwitchAction(private val fragment: TranslationFragment, private val isChecked: Boolean) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        fragment.mSharedPreferences.edit().putBoolean("AUTO_SPEAK", isChecked).apply()
    }
}
