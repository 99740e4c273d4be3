/*
 * Ad placeholder that can sit in the phrase-book category list.
 */
package translate.translator.all.language.app.model

class NativeAd: PhraseItem {
}
