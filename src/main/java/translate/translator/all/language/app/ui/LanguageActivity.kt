/*
 * Shows activity_language and immediately navigates its NavHost to languageFragment, passing
 * LANGUAGE_TO as the language to change and setting the service flag to true.
 */
package translate.translator.all.language.app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageToChange

class LanguageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        // Runs after setContentView because the NavHost with id fragment exists only once the
        // layout is inflated.
        findNavController(R.id.fragment).navigate(R.id.languageFragment,
            bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO,
            "languageToChangeIsFromService" to true))
    }

}
