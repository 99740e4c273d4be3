/*
 * Being sealed, a when over LeftData and RightData needs no else branch.
 */
package translate.translator.all.language.app.utils.other

sealed interface TranslateData
