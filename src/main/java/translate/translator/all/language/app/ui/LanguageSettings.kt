/*
 * Dialog that offers the app languages as a single-choice list with the saved or device language
 * marked. Picking an entry stores its code at once, runs the callback and closes the dialog; there
 * are no confirm or cancel buttons.
 */
package translate.translator.all.language.app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import translate.translator.all.language.app.R
import java.util.Locale

/**
 * Picks the in-app language. The choice is saved in the "Locale" preferences under
 * "current_locale", where the Loading, Main and Setting screens read it, then onDone runs.
 */
class LanguageSettings : DialogFragment() {

    // Not kept across recreation; a recreated dialog still saves the choice.
    private var onDone: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val prefs = requireContext().getSharedPreferences("Locale", Context.MODE_PRIVATE)
        // "non" means nothing was chosen yet, so the device language is marked instead.
        val current = prefs.getString("current_locale", "non")
            .takeIf { it != "non" } ?: Locale.getDefault().language
        // Codes keep the order of LANGUAGES, so the index the dialog reports maps straight back to
        // a code.
        val codes = LANGUAGES.map { it.first }

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.txt_app_language)
            .setSingleChoiceItems(
                LANGUAGES.map { it.second }.toTypedArray(),
                codes.indexOf(current)
            ) { _, which ->
                prefs.edit().putString("current_locale", codes[which]).apply()
                // apply writes the preference asynchronously, but the in-memory value is already
                // updated, so onDone reads the new code.
                onDone()
                dismiss()
            }
            .create()
    }

    companion object {
        /**
         * English and the languages that the app has strings for, each code as the locale readers
         * expect it (Chinese as "zh-cn"), to its own name.
         */
        private val LANGUAGES = listOf(
            "en" to "English",
            "es" to "Español",
            "de" to "Deutsch",
            "fr" to "Français",
            "zh-cn" to "中文",
        )

        /**
         * Only this factory sets onDone; a dialog created any other way runs the empty default.
         */
        fun newInstance(onDone: () -> Unit) = LanguageSettings().apply {
            this.onDone = onDone
        }
    }
}
