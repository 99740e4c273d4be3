/*
 * Navigates by action id only when the current destination declares that action and the action's
 * target is in the enclosing graph. A repeated or stale call therefore returns silently instead of
 * navigating.
 */
package translate.translator.all.language.app.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import translate.translator.all.language.app.ext.orEmpty

fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    val destination: NavDestination? = currentDestination
    val action = destination?.getAction(resId)?.destinationId.orEmpty()
    if (action == 0 || destination == null) return

    // A destination that is itself a graph is searched directly; any other destination is checked
    // against its parent graph.
    val graph = if (destination is NavGraph) destination else destination.parent

    // Navigate only if the action's target exists in the current graph
    if (graph?.findNode(action) != null) {
        navigate(resId, args, navOptions, navigatorExtras)
    }
}
