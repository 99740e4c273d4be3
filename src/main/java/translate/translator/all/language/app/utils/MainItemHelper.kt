/*
 * Builds the list of items for the main screen's menu. It resolves each title and subtitle from
 * string resources through the given Context, so the text follows the current locale.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import translate.translator.all.language.app.R
import translate.translator.all.language.app.model.MainMenuItem

object MainItemHelper {
    /**
     * Returns a new list on every call, in the fixed order camera, translate, conversation, phrase
     * book and history. Each MainMenuItem receives an enum tag, an icon, two resolved strings and
     * a Boolean flag. Only the camera and conversation items pass true for that flag.
     */
    fun getMenuItemList(context: Context): ArrayList<RecyclerViewItem> = arrayListOf(
        MainMenuItem(
            MainMenuItem.MainItem.CAMERA_TRANSLATION,
            R.drawable.camera_icon,
            context.getString(R.string.camera_translation),
            context.getString(R.string.take_document_pictures_and_convert),
            true
        ),

        MainMenuItem(
            MainMenuItem.MainItem.TRANSLATE,
            R.drawable.trans_img,
            context.getString(R.string.translate_tx),
            context.getString(R.string.translate_you_text),
            false
        ),

        MainMenuItem(
            MainMenuItem.MainItem.CONVERSATION,
            R.drawable.conversation_icon,
            context.getString(R.string.conversation_item),
            context.getString(R.string.all_language_converter),
            true
        ),

        MainMenuItem(
            MainMenuItem.MainItem.PHRASE_BOOK,
            R.drawable.phrases_icon,
            context.getString(R.string.learning),
            context.getString(R.string.learn_useful_expressions),
            false
        ),

        MainMenuItem(
            MainMenuItem.MainItem.TRANSLATION_HISTORY,
            R.drawable.history_icon,
            context.getString(R.string.translation_history),
            context.getString(R.string.view_your_all_history),
            false
        ),
    )
}
