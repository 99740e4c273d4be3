/*
 * Maps a purchase-restore result to a reaction launched in the given scope; states other than the
 * three handled ones are ignored.
 */
package translate.translator.all.language.app.ui.activities.premium

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import translator.billing.RestoreState

fun Activity.handleRestoreState(scope: CoroutineScope, state: RestoreState) {
    when (state) {
        RestoreState.BillingNotConnected,
        RestoreState.Failed,
        -> scope.launch { showNoPurchasesToast() }

        // Success needs a coroutine because restartAfterRestore suspends.
        RestoreState.Success -> scope.launch { restartAfterRestore() }

        else -> {}
    }
}

/**
 * Binds scope and activity into a one-argument callback that forwards each state to
 * handleRestoreState.
 */
fun restorePurchaseCallback(scope: CoroutineScope, activity: Activity): (RestoreState) -> Unit = { state ->
    activity.handleRestoreState(scope, state)
}
