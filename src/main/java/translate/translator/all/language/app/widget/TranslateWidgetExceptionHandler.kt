/*
 * Coroutine exception handler for the widget that logs a failure's message under the
 * TranslateWidgetService tag; exceptions with no message are not logged.
 */
package translate.translator.all.language.app.widget

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class TranslateWidgetExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.message?.let { errorMessage -> Log.e("TranslateWidgetService", errorMessage) }
    }
}
