/*
 * Shows a contact form, mails the message in a coroutine once its two fields pass local checks,
 * and then leaves the screen. Taps on the buttons and fields each log an analytics event. The back
 * button navigates back, and the premium button hands off to the remote-config helper. sendEmail
 * checks the address first and the message second, so only the first field that fails gets a toast
 * and a pulse. A valid pair builds the subject and body from the companion constants and sends
 * them on the IO dispatcher, then thanks the user and pops the back stack.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentContactUsBinding
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.utils.CustomRemoteConfig
import translate.translator.all.language.app.utils.SendEmail
import translate.translator.all.language.app.utils.firebase.Event

class ContactUsFragment : BaseFragment() {

    companion object {
        private const val EMAIL_ADDRESS_TO = "feedback@contact.example"
        /**
         * This is appended to the message, so "Hello there" is sent as "Hello there.".
         */
        private const val EMAIL_BODY = "."
        /**
         * This is the subject prefix, and the address typed in the form follows it.
         */
        private const val EMAIL_SUBJECT = "client email: "
    }

    lateinit var binding: FragmentContactUsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.btnBack.setOnClickListener {
            Event.sendEvent("contact_us_back_icon")
            navigateBack()
        }

        binding.btnPremium.setOnClickListener {
            Event.sendEvent("contact_us_prem")
            customRemoteConfig.goToPrem(requireActivity())
        }

        binding.sendEmail.setOnClickListener {
            Event.sendEvent("contact_us_send")
            // Both fields are read at tap time, so edits made after an earlier failed attempt are
            // used.
            sendEmail(binding.editEmail.text.toString(), binding.editText.text.toString())
        }
        binding.editEmail.setOnClickListener {
            Event.sendEvent("contact_us_field_email")
        }
        binding.editText.setOnClickListener {
            Event.sendEvent("contact_us_field_descr")
        }

        // This registers the event name for a system back press, separate from the
        // "contact_us_back_icon" event of the on-screen button.
        setEventOnBackPressed("contact_us_back")
    }

    private fun sendEmail(email: String, text : String){
        // The address is checked with the platform's email pattern, and an empty field fails here.
        // The message text is checked only once the address passes.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(requireContext(),getString(R.string.email_adrees_not_valid), Toast.LENGTH_SHORT).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.editEmail)
        } else if(text.trim().length <= 3){
            Toast.makeText(requireContext(),getString(R.string.fill_the_form), Toast.LENGTH_SHORT).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.editText)
        } else {
            lifecycleScope.launch {
                // SMTP is network I/O: it runs off the main thread, and the thanks follow it.
                withContext(Dispatchers.IO) {
                    SendEmail().sendEmail("$EMAIL_SUBJECT$email", "$text$EMAIL_BODY", EMAIL_ADDRESS_TO)
                }
                // This runs back on lifecycleScope's main dispatcher, which the toast and the
                // navigation both need.
                Toast.makeText(requireContext(),getString(R.string.thank_letter), Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            }
        }
    }


}
