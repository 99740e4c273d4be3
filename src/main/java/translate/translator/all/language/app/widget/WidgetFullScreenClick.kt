/*
 * Handles the widget's full-screen button. Each click sends an event, saves the input and output
 * texts to preferences, and signals the widget to collapse. Only when the app is not in the
 * foreground does it then start MainActivity, passing both texts and a widget flag as extras. All
 * steps run in a coroutine on the main dispatcher, which launches once per click, so the view
 * texts are read on the UI thread.
 */
package translate.translator.all.language.app.widget

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.AppLifecycle
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.firebase.Event

internal class WidgetFullScreenClick(
    private val serviceContext: Context,
    private val service: TranslateWidgetService,
) : (View) -> Unit {
    override fun invoke(view: View) {
        Event.sendEvent("widget_full_screen")
        CoroutineScope(Dispatchers.Main).launch {
            val appLifeCycle = AppLifecycle(serviceContext)
            // Foreground state is read before the collapse signal and preference writes, so the
            // branch below uses the state at click time.
            val isForeground = appLifeCycle.isForeground()
            TranslateWidgetController.setNavigateTranslation(true)
            AppPreferences(service.applicationContext).apply {
                inputTextWidget = service.binding.etInput.text.toString()
            }
            AppPreferences(service.applicationContext).apply {
                outputTextWidget = service.binding.etOutput.text.toString()
            }
            TranslateWidgetController.setCollapseChannel(true)

            // The app is already visible; no need to open the main screen
            if (isForeground) return@launch

            val intent = Intent(service, MainActivity::class.java).apply {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context such as a service.
                flags = FLAG_ACTIVITY_NEW_TASK
                putExtra("WIDGET_ACTION_VOICE_TRANSLATOR", true)
                putExtra("INPUT_TEXT_VOICE_TRANSLATOR", service.binding.etInput.text.toString())
                putExtra("OUTPUT_TEXT_VOICE_TRANSLATOR", service.binding.etOutput.text.toString())
            }

            withContext(Dispatchers.Main) {
                service.navigateFromService(intent)
            }
        }
    }
}
