/*
 * Common sealed type for phrase-book list entries: PhItem, PhraseBookItem, NativeAd.
 */
package translate.translator.all.language.app.model

sealed interface PhraseItem
