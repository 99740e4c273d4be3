/*
 * Reads a whole asset file as text and closes the reader afterwards.
 */
package translate.translator.all.language.app.ext

import android.content.res.AssetManager

fun AssetManager.readAssetsFile(fileName: String): String = open(fileName).bufferedReader().use { it.readText() }
