/*
 * Holds the mLang and mLangCode strings with a RemoteModelStatus that defaults to NONE.
 */
package translate.translator.all.language.app.model

import translate.translator.all.language.app.translator.offline.RemoteModelStatus

data class LangData(
    var mLang:String = "",
    var mLangCode:String = "",
    var status: RemoteModelStatus = RemoteModelStatus.NONE,
)
