/*
 * Base for translucent, title-less dialogs built from a view binding: onCreate inflates the
 * binding, sets it as content, then calls initView so subclasses can set up views.
 */
package translate.translator.all.language.app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import org.koin.core.component.KoinComponent

abstract class BaseDialog<ViewBind : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> ViewBind,
    activity: Activity,
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar), KoinComponent {

    lateinit var binding: ViewBind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so reading it before onCreate throws; initView runs after it is
        // set.
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        initView()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    open fun initView() {}
}
