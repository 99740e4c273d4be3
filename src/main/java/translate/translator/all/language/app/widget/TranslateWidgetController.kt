/*
 * Holds process-wide widget state in a singleton shared by UI and service code. Each setter
 * launches a main-thread coroutine that publishes the new value, so updates land after the setter
 * returns. Language-selection state goes to both a LiveData and a conflated broadcast channel. The
 * collapse, service-running and navigation flags are StateFlows that start false.
 */
@file:Suppress("DEPRECATION_ERROR") // ConflatedBroadcastChannel: deprecated at level ERROR from kotlinx-coroutines 1.9

package translate.translator.all.language.app.widget

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@SuppressLint("NullSafeMutableLiveData")
@Keep
object TranslateWidgetController {

    private val localScope = CoroutineScope(Dispatchers.Main)

    val openLangSelectingLiveData = MutableLiveData<Boolean>()
    val openLangSelectingChannel = ConflatedBroadcastChannel<Boolean>()
    /**
     * A StateFlow skips a value equal to its current one, so setting the same flag twice notifies
     * collectors once.
     */
    val collapseChannel = MutableStateFlow(false)
    val serviceRunning = MutableStateFlow(false)
    val navigateToTranslation = MutableStateFlow(false)

    fun setSelectLangAction(isActivityOpen: Boolean) {
        localScope.launch {
            openLangSelectingLiveData.value = isActivityOpen
            // The conflated channel keeps only the latest value for each subscriber, so a slow
            // subscriber sees the newest selection rather than every one.
            openLangSelectingChannel.send(isActivityOpen)
        }
    }

    fun setServiceRunning(isRunning: Boolean) {
        localScope.launch {
            serviceRunning.emit(isRunning)
        }
    }

    fun setCollapseChannel(collapse: Boolean) {
        localScope.launch {
            collapseChannel.emit(collapse)
        }
    }

    fun setNavigateTranslation(navigate: Boolean) {
        localScope.launch {
            navigateToTranslation.emit(navigate)
        }
    }


}
