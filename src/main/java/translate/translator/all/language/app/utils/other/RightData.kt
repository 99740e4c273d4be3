/*
 * Holds a source text and its translation as a TranslateData variant.
 */
package translate.translator.all.language.app.utils.other

data class RightData(val id:Int, val text:String,  val translateText:String): TranslateData
