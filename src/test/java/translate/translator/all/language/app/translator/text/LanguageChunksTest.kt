/*
 * Checks Language.splitText with a 300-character limit. Joined back together, the chunks equal the
 * input exactly. A single word longer than the limit stays whole instead of being broken.
 */
package translate.translator.all.language.app.translator.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The chunks each translation request gets: long input is cut, nothing is lost. */
class LanguageChunksTest {

    @Test
    fun longTextIsCutIntoChunksThatKeepEveryCharacter() {
        // 24 characters repeated 30 times gives 720, so at least three chunks of 300 or fewer are
        // needed.
        val sentences = "Good morning my friend. ".repeat(30)
        val chunks = Language.splitText(sentences, 300)
        assertTrue(chunks.size > 1)
        assertTrue(chunks.all { it.length <= 300 })
        assertEquals(sentences, chunks.joinToString(""))
    }

    @Test
    fun aWordLongerThanTheLimitBecomesAChunkOfItsOwn() {
        val word = "a".repeat(400)
        val chunks = Language.splitText("$word end", 300)
        // The chunk can carry the separating space, so it is trimmed before comparing; the
        // 400-character word is kept whole despite the 300 limit.
        assertEquals(word, chunks.first { it.isNotBlank() }.trim())
        assertEquals("$word end", chunks.joinToString(""))
    }
}
