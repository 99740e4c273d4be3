package translate.translator.all.language.app.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavGraph

// Navigates only when the action's destination can be found from the current graph.
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null) {
    val action = currentDestination?.getAction(resId)
    // A missing action yields 0, which blocks the navigate call below.
    val destinationId = action?.destinationId.orEmpty()
    // Search the current destination if it is a graph, otherwise its parent.
    val currentNode = currentDestination.let { if (it is NavGraph) it else it?.parent }

    if (destinationId != 0 && currentNode?.findNode(destinationId) != null) {
        navigate(resId, args)
    }
}

fun Int?.orEmpty(default: Int = 0): Int = this ?: default
