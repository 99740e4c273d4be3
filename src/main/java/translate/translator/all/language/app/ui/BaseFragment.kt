/*
 * Base fragment that gives screens shared preference lookups, lifecycle-aware navigation, a
 * premium check on the main thread and an optional back-press handler. Default SharedPreferences
 * are loaded in onViewCreated, so the preference getters work only after the view exists. The back
 * handler is registered on the activity's dispatcher and removed again in onDestroyView.
 * appInForeground follows the resumed state.
 */
package translate.translator.all.language.app.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.navigateSafe
import translate.translator.all.language.app.utils.CustomRemoteConfig
import translate.translator.all.language.app.utils.firebase.Event

open class BaseFragment : Fragment() {
    
    val customRemoteConfig: CustomRemoteConfig by inject()

    var appInForeground: Boolean = false
    /**
     * lateinit: reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var mSharedPreferences: SharedPreferences
    private var onBackPressedDispatcher: OnBackPressedCallback? = null

    fun isOfflineTranslate(): Boolean {
        return mSharedPreferences.getBoolean(OFFLINE_TRANSLATE, false)
    }

    fun isAutoSpeak(): Boolean {
        return mSharedPreferences.getBoolean(AUTO_SPEAK, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    fun navigateTo(nav_id : Int, args: Bundle? = null) {
        // launchWhenResumed suspends the block until the fragment is resumed, so a navigation
        // requested while paused runs when the screen returns.
        lifecycleScope.launchWhenResumed {
            findNavController().navigateSafe(nav_id, args)
        }
    }

    fun navigateBack() {
        lifecycleScope.launch {
            findNavController().popBackStack()
        }
    }

    fun isPr(res: ((isPremium: Boolean) -> Unit)) {
        // Dispatchers.Main dispatches rather than running inline, so the callback fires after this
        // method returns.
        lifecycleScope.launch(Dispatchers.Main) {
            res.invoke(App.isPremium())
        }
    }

    fun setEventOnBackPressed(eventName: String) {
        Log.d("nvsjknskjv", "setEventOnBackPressed: ")
        onBackPressedDispatcher = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Event.sendEvent(eventName)
                // On the mainFragment destination, back finishes the activity; elsewhere it goes
                // up one level. The event is sent in both cases.
                if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    requireActivity().finish()
                } else findNavController().navigateUp()
            }

        }
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedDispatcher!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the handler along with the view, so later back presses no longer reach this
        // fragment's navigation.
        onBackPressedDispatcher?.isEnabled = false
        onBackPressedDispatcher?.remove()
    }

    companion object {
        const val OFFLINE_TRANSLATE = "OFFLINE_TRANSLATE"
        const val AUTO_SPEAK = "AUTO_SPEAK"
    }

    override fun onResume() {
        super.onResume()
        appInForeground = true
    }

    override fun onPause() {
        super.onPause()
        appInForeground = false
    }
}
