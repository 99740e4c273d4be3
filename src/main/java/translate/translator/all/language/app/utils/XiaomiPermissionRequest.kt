/*
 * Asks MIUI users on Android 9 or lower, once, to open the MIUI permission editor for this app,
 * then reports back through the callback. The check and the dialog run inside the constructor, so
 * creating the object is what triggers them. The callback only ever receives true.
 */
package translate.translator.all.language.app.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import translate.translator.all.language.app.databinding.DialogOverlayPremissionBinding

class XiaomiPermissionRequest(val context: Context, val action: (Boolean) -> Unit) {
    init {
        val prefs = AppPreferences(context)
        // The dialog shows only on MIUI at API 28 or below, and only when AppPreferences has not
        // yet recorded the request.
        if (isMIUI()  && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !prefs.isXiaomiPermissionRequested()) {
            val binding = DialogOverlayPremissionBinding.inflate(LayoutInflater.from(context))
            val dialog = android.app.Dialog(context)
            dialog.setContentView(binding.root)

            // Cancel neither records the request nor calls action, so the dialog can appear again
            // next time.
            binding.premCancel.setOnClickListener {
                dialog.dismiss()
            }
            binding.permSubmit.setOnClickListener {
                // The request is recorded before launching, so once submitted the dialog is not
                // shown again.
                prefs.xiaomiPermissionRequested()
                launchXiaomiPermission(context)
                action(true)
                dialog.dismiss()
            }
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
        else {
            action(true)
        }
    }

    private fun isMIUI(): Boolean {
        // A null or empty value counts as not MIUI; lookup failures return null.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
    }

    private fun getSystemProperty(propName: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getMethod("get", String::class.java)
            getMethod.invoke(null, propName) as String
        } catch (e: Exception) {
            null
        }
    }

    fun launchXiaomiPermission(context: Context) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", context.packageName)
        context.startActivity(intent)
    }
}
