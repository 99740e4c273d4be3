/*
 * Names which of the two selected languages, source or target, an action applies to.
 */
package translate.translator.all.language.app.translator.language

enum class LanguageToChange { LANGUAGE_FROM, LANGUAGE_TO }
