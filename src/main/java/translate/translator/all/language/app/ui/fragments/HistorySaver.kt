/*
 * Persists the fragment's history list. It runs removeDuplicates on history_list, serializes the
 * list to JSON with Gson and stores that string through AppPreferences.
 */
package translate.translator.all.language.app.ui.fragments

import com.google.gson.Gson

import translate.translator.all.language.app.utils.AppPreferences

class HistorySaver(private val fragment: TranslationFragment) {

    fun save() {
        fragment.removeDuplicates(fragment.history_list)
        val json = Gson().toJson(fragment.history_list)
        AppPreferences(fragment.requireContext()).setHistory(json)
    }
}
