/*
 * Shows a short toast from a string resource, and any exception is only printed.
 */
package translate.translator.all.language.app.ext

import android.content.Context
import android.widget.Toast

fun Context.showToast(resId: Int) {
    try {
        Toast.makeText(this, resources.getString(resId), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Java callers see this helper as showToastIn.
 */
@JvmName("showToastIn")
fun showToast(context: Context, resId: Int) = context.showToast(resId)
