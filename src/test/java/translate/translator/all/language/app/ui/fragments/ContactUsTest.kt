package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.icegreen.greenmail.configuration.GreenMailConfiguration
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import java.time.Duration
import javax.mail.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.ui.activities.MainActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ContactUsTest {

    /** The local SMTP stand-in; any login is accepted. */
    private val smtp = GreenMail(ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort())
        .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication())

    @Before
    fun startSmtp() {
        smtp.start()
        System.setProperty("mail.smtp.host", "127.0.0.1")
        // Read after start, once the port has been bound.
        System.setProperty("mail.smtp.port", smtp.smtp.port.toString())
    }

    @After
    fun tearDown() {
        stopKoin()
        smtp.stop()
        System.clearProperty("mail.smtp.host")
        System.clearProperty("mail.smtp.port")
    }

    private lateinit var main: MainActivity

    private fun screen(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Menu -> settings -> "Contact us", as a user goes there. */
    private fun openContactUs(): ContactUsFragment {
        main = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("SHOW_PREM", false)
        ).setup().get()
        idle()
        main.findViewById<View>(R.id.btn_settings).performClick()
        idle()
        // The rows ignore taps for a second (real time) after the previous test's last tap.
        Thread.sleep(1100)
        screen().requireView().findViewById<View>(R.id.btn_contact_us).performClick()
        idle()
        // The cast fails if the Contact us tap was ignored and settings is still showing.
        return screen() as ContactUsFragment
    }

    private fun ContactUsFragment.send(email: String, text: String) {
        requireView().findViewById<EditText>(R.id.edit_email).setText(email)
        requireView().findViewById<EditText>(R.id.edit_text).setText(text)
        requireView().findViewById<View>(R.id.send_email).performClick()
        idle()
    }

    @Test
    fun validAddressAndMessageAreMailedThenThanksAndBack() {
        openContactUs().send("user@example.org", "The camera mode is great")
        // Waits up to ten seconds for exactly one incoming message.
        assertTrue(smtp.waitForIncomingEmail(10_000, 1))
        // The thanks come on the main thread once the sending thread is done.
        repeat(50) { if (screen() !is SettingFragment) { Thread.sleep(100); idle() } }
        assertEquals(main.getString(R.string.thank_letter), ShadowToast.getTextOfLatestToast())
        assertTrue(screen() is SettingFragment)

        val mail = smtp.receivedMessages.single()
        assertEquals("client email: user@example.org", mail.subject)
        // The body gains a trailing period: "The camera mode is great" arrives as "The camera mode
        // is great.".
        assertEquals("The camera mode is great.", mail.content.toString().trim())
        assertEquals("feedback@contact.example", mail.getRecipients(Message.RecipientType.TO).single().toString())
    }

    @Test
    fun badAddressOrShortMessageShowsItsToastAndSendsNothing() {
        val contact = openContactUs()
        // "user@" has no domain, so the address check rejects it before the message is looked at.
        contact.send("user@", "The camera mode is great")
        assertEquals(main.getString(R.string.email_adrees_not_valid), ShadowToast.getTextOfLatestToast())
        // With a valid address, the short message is what triggers the fill-the-form toast.
        contact.send("user@example.org", " abc ")
        assertEquals(main.getString(R.string.fill_the_form), ShadowToast.getTextOfLatestToast())
        assertTrue(screen() is ContactUsFragment)
        // Gives any sending thread time to deliver before the server's inbox is counted.
        Thread.sleep(300)
        assertEquals(0, smtp.receivedMessages.size)
    }
}
