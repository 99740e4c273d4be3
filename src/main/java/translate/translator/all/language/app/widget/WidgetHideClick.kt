/*
 * Stateless hide-button handler that sends the widget_hide event and asks the controller to
 * collapse the widget window.
 */
package translate.translator.all.language.app.widget

import android.view.View
import translate.translator.all.language.app.utils.firebase.Event

internal object WidgetHideClick : (View) -> Unit {
    override fun invoke(view: View) {
        Event.sendEvent("widget_hide")
        TranslateWidgetController.setCollapseChannel(true)
    }
}
