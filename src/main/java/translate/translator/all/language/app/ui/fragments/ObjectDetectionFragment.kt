/*
 * Fragment whose whole view is a ComposeView showing the object translation screen.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.brinotix.translator.object_translation.ui.themedObjectDetectionScreen

/**
 * Hosts the object translation screen; it reads what it needs from Koin's root scope itself.
 */
class ObjectDetectionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's context; the composable value passed to setContent supplies both the
        // theme and the screen.
        return ComposeView(requireContext()).apply {
            setContent(themedObjectDetectionScreen)
        }
    }
}
