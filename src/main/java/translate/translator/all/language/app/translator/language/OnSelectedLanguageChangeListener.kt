/*
 * A callback contract with one method, updateLanguages, which takes no arguments and returns
 * nothing.
 */
package translate.translator.all.language.app.translator.language

interface OnSelectedLanguageChangeListener {
  fun updateLanguages()
}
