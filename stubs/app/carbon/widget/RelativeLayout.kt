// Stand-in for Carbon's RelativeLayout (carbon.widget, not served): the plain android.widget.RelativeLayout, without
// Carbon's extra styling.
package carbon.widget

import android.content.Context
import android.util.AttributeSet

open class RelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : android.widget.RelativeLayout(context, attrs, defStyleAttr)
