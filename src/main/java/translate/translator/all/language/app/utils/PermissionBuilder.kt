/*
 * Wraps the Activity Result API's multiple-permission request for either an activity or a fragment
 * and reports the outcome through PermissionResultListener. The launcher is registered in init, so
 * the builder must be constructed before the host reaches STARTED. After that, permissions and the
 * listener are set through the chaining setters, and request launches the system dialog. The
 * result callback reads the permissions and listener fields when it runs, not when request was
 * called.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionBuilder(fragmentActivity: FragmentActivity?, fragment: Fragment?) {

    private var permissions: Array<String>? = null
    private var requestPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var permissionResultListener: PermissionResultListener? = null


    constructor(fragmentActivity: FragmentActivity) : this(fragmentActivity, null)
    constructor(fragment: Fragment) : this(null, fragment)

    init {
        // The activity is used when both hosts are given. With neither, the launcher stays null
        // and request does nothing.
        requestPermissionLauncher =
            (fragmentActivity ?: fragment)?.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                handleResult(fragment, fragmentActivity, it)
            }
    }

    private fun handleResult(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?,
        isGranted: Map<String, Boolean>,
    ) {
        // Any false in the result means denied. In that case every requested permission is
        // checked, granted ones included, and onDoNotAskAgain fires once for each permission whose
        // rationale check returns false, possibly several times. A single onPermissionDenied
        // follows. An empty result map goes to onPermissionGranted.
        if (isGranted.containsValue(false)) {
            permissions?.forEach {
                if (fragmentActivity != null) {
                    if (!fragmentActivity.shouldShowRequestPermissionRationale(it)) {
                        permissionResultListener?.onDoNotAskAgain()
                    }
                } else if (fragment != null && !fragment.shouldShowRequestPermissionRationale(it)) {
                    permissionResultListener?.onDoNotAskAgain()
                }
            }
            permissionResultListener?.onPermissionDenied()
        } else {
            permissionResultListener?.onPermissionGranted()
        }
    }

    fun setPermissions(permissions: Array<String>): PermissionBuilder = apply {
        this.permissions = permissions
    }

    fun request() {
        // Returns without launching when setPermissions was never called.
        requestPermissionLauncher?.launch(permissions ?: return)
    }

    fun setPermissionListener(permissionResultListener: PermissionResultListener): PermissionBuilder =
        apply {
            this.permissionResultListener = permissionResultListener
        }

    interface PermissionResultListener {
        fun onPermissionGranted()
        fun onPermissionDenied()
        fun onDoNotAskAgain()
    }

    companion object {
        /**
         * Returns true only if every permission is granted; an empty array gives true.
         */
        fun isGranted(context: Context, permissions: Array<String>) =
            permissions.all { isGranted(context, it) }

        fun isGranted(context: Context, permission: String): Boolean = ContextCompat
            .checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }
}
