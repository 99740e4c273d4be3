package translate.translator.all.language.app.utils

/**
 * Key shared by isFirstLaunch and setFirstLaunch.
 */
const val IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH"
