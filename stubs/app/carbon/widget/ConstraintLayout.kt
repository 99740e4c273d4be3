// Stand-in for Carbon's ConstraintLayout (carbon.widget, not served): the plain androidx
// ConstraintLayout, without Carbon's extra styling.
package carbon.widget

import android.content.Context
import android.util.AttributeSet

open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr)
