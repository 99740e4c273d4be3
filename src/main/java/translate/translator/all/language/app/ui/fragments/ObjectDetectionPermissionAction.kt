/*
 * Routes object-detection navigation through a CameraPermissionChecker on the fragment's activity,
 * handing NavigateObjectDetectionAction to check.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.CameraPermissionChecker

class ObjectDetectionPermissionAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        CameraPermissionChecker(fragment.requireActivity()).check(NavigateObjectDetectionAction(fragment))
    }
}
