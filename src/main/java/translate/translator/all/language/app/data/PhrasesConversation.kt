/*
 * Conversation phrases for one language, empty by default in both fields.
 */
package translate.translator.all.language.app.data

data class PhrasesConversation (
    override val data: List<String> = emptyList(),
    override val langCode: String = "",
): PhInt
