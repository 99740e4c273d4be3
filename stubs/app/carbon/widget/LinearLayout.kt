// Stand-in for Carbon's LinearLayout (carbon.widget, not served): the plain android.widget.LinearLayout, without
// Carbon's extra styling.
package carbon.widget

import android.content.Context
import android.util.AttributeSet

open class LinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : android.widget.LinearLayout(context, attrs, defStyleAttr)
