package translate.translator.all.language.app.model

/**
 * A language of the language screen; LanguageFragment only declares a list of them.
 */
class LanguageModel
