/*
 * Toolbar image that shows the premium icon and is hidden for premium users.
 */
package translate.translator.all.language.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import translate.translator.all.language.app.App
import translate.translator.all.language.app.R

class PremiumToolbarButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        // Visibility is set only at construction. Nothing in this class updates it if premium
        // status changes later.
        visibility = if (App.isPremium()) View.GONE else View.VISIBLE
        setImageResource(R.drawable.ic_premium)
    }
}
