/*
 * When invoked, builds a CameraPermissionChecker on the fragment's activity and passes it an
 * OpenCameraCropAction, so opening the camera crop is left to that checker.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.CameraPermissionChecker

class CameraCropPermissionAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        CameraPermissionChecker(fragment.requireActivity()).check(OpenCameraCropAction(fragment))
    }
}
