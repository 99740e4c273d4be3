/*
 * Sends one plain-text mail per call. It builds the SMTP properties, creates a new mail session,
 * fills in the message and sends it with the stored credentials.
 */
package translate.translator.all.language.app.utils

import java.util.Properties
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Sends a plain-text mail from [user] over SMTP. The server comes from the system properties
 * `mail.smtp.host` / `mail.smtp.port` (Gmail, 465 when unset); SSL is used only on port 465.
 * Any failure is thrown to the caller.
 */
class GMailSender(private val user: String, private val password: String) {

    /**
     * [recipients] is a comma-separated list of addresses.
     */
    fun sendMail(subject: String?, body: String?, recipients: String?) {
        val host = System.getProperty("mail.smtp.host", DEFAULT_HOST)
        val port = System.getProperty("mail.smtp.port", DEFAULT_PORT)

        val props = Properties()
        props["mail.transport.protocol"] = "smtp"
        props["mail.smtp.host"] = host
        props["mail.smtp.port"] = port
        // Authentication is required; the login comes from the user and password passed to
        // Transport.send, not from the session.
        props["mail.smtp.auth"] = "true"
        // An exact string match: a port of "465" turns on SSL, while "587" or "25" connect without
        // it.
        if (port == DEFAULT_PORT) {
            props["mail.smtp.ssl.enable"] = "true"
        }

        // A new session from these properties on each call, never the shared default session.
        val message = MimeMessage(Session.getInstance(props))
        message.setFrom(InternetAddress(user))
        // InternetAddress.parse splits the comma-separated list and throws AddressException on a
        // malformed address.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients))
        message.subject = subject
        message.setText(body)
        // Connects, authenticates and sends in one blocking call. It does network work, so callers
        // on Android must run it off the main thread.
        Transport.send(message, user, password)
    }

    companion object {
        private const val DEFAULT_HOST = "smtp.gmail.com"
        private const val DEFAULT_PORT = "465"
    }
}
