/*
 * Sends an email through GMailSender with a fixed sender and a password read from a system
 * property; any Throwable is caught and ignored, so callers never learn the outcome.
 */
package translate.translator.all.language.app.utils

class SendEmail {
    fun sendEmail(subject: String?, body: String?, recipients: String?) {
        try {
            val sender = GMailSender(EMAIL, System.getProperty("mail.smtp.password", ""))
            sender.sendMail(subject, body, recipients)
        } catch (e: Throwable) {
            //empty catch block
        }
    }

    companion object {
        private const val EMAIL = "support@mail.example"
    }
}
