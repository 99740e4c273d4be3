/*
 * A (Boolean) -> Unit callback that ignores its flag and asks the fragment to flip languages.
 */
package translate.translator.all.language.app.ui.fragments

class LanguageFlipListener(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        fragment.flipLanguages()
    }
}
