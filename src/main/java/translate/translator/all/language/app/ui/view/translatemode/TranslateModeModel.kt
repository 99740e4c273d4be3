/*
 * Pairs each translate mode with its selected and unselected icons and a mutable selection flag.
 * It also supplies the default set of modes in display order.
 */
package translate.translator.all.language.app.ui.view.translatemode

import translate.translator.all.language.app.R

data class TranslateModeModel(
    val modeId: TranslateMode,
    val iconOn: Int,
    val iconOff: Int,
    var isSelected : Boolean = false
) {
    companion object {

        /**
         * A getter, so every access builds a new list of new models. Each caller therefore owns
         * independent selection state, and its changes never affect later reads.
         */
        val translateMods : List<TranslateModeModel>
        get() = listOf(
            TranslateModeModel(
                modeId = TranslateMode.MODE_TEXT,
                iconOn = R.drawable.ic_translate_mode_text_on,
                iconOff = R.drawable.ic_translate_mode_text_off,
                true
            ),
            TranslateModeModel(
                modeId = TranslateMode.MODE_VOICE,
                iconOn = R.drawable.ic_translate_mode_voice_on,
                iconOff = R.drawable.ic_translate_mode_voice_off
            ),
            TranslateModeModel(
                modeId = TranslateMode.MODE_CAMERA_DOCUMENT,
                iconOn = R.drawable.ic_translate_mode_camera_document_on,
                iconOff = R.drawable.ic_translate_mode_camera_document_off
            ),
            TranslateModeModel(
                modeId = TranslateMode.MODE_STORAGE_DOCUMENT,
                iconOn = R.drawable.ic_translate_mode_storage_document_on,
                iconOff = R.drawable.ic_translate_mode_storage_document_off
            ),
            TranslateModeModel(
                modeId = TranslateMode.MODE_CAMERA_RECOGNIZER,
                iconOn = R.drawable.ic_translate_mode_camera_recognizer_on,
                iconOff = R.drawable.ic_translate_mode_camera_recognizer_off
            )
        )
    }
}
