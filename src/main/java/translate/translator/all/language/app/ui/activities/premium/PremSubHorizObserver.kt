package translate.translator.all.language.app.ui.activities.premium

import androidx.lifecycle.Observer

/**
 * Forwards every LiveData value to the wrapped function unchanged.
 */
internal class PremSubHorizObserver(private val function: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is PremSubHorizObserver && function == other.function

    /**
     * Hashes the function to stay consistent with equals, so wrappers of one function match.
     */
    override fun hashCode(): Int = function.hashCode()
}
