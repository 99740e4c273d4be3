/*
 * Declares the contract the object translation code uses to list languages, open their selection
 * screen, track the chosen language as observable state and translate text asynchronously.
 */
package com.brinotix.translator.object_translation.utils

import android.content.Context
import com.brinotix.translator.object_translation.ObjectTranslateLanguage
import kotlinx.coroutines.flow.StateFlow

interface AppTranslator {

    fun navigateToLanguageSelection(context: Context)

    fun getAllLanguages(context: Context): List<ObjectTranslateLanguage>

    fun setSelectedLanguage(langCode: String)

    val selectedLanguage: StateFlow<ObjectTranslateLanguage?>

    suspend fun translateText(text: String, langCode: String): String?

}
