/*
 * Asks for the camera permission through Dexter for the given activity and runs the caller's
 * action only once the permission is granted. Each call to check builds a new listener and issues
 * a new request.
 */
package translate.translator.all.language.app.utils

import android.Manifest
import android.app.Activity
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class CameraPermissionChecker(
    private val activity: Activity
) {

    fun check(
        action: () -> Unit
    ) {
        Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                       action()
                }

                // A denial is silent: the action never runs and the caller gets no callback.
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {

                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?, token: PermissionToken?
                ) {
                    // No rationale is shown here; the request goes straight on to the system
                    // prompt.
                    token?.continuePermissionRequest()
                }
            }).onSameThread().check()
    }
}
