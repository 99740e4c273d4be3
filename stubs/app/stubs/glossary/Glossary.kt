// Stand-in support (ours, not a library): the small word glossary that the translation stand-ins
// (ML Kit translate / language id here, the translation web API server elsewhere) compute their
// answers from. It reads the class path resource /glossary.tsv (stubs/glossary.tsv): a header row of
// language codes, then one concept per row, alternatives in a cell separated by '|'.
package stubs.glossary

import java.util.Locale

object Glossary {

    private const val RESOURCE = "/glossary.tsv"

    private val WORD = Regex("[\\p{L}\\p{M}\\p{N}]+(?:['’][\\p{L}\\p{M}\\p{N}]+)*")

    private val table: Table by lazy { load() }

    /** The language codes of the glossary's columns, e.g. [en, es, de, fr]. */
    @JvmStatic
    val languages: List<String>
        get() = table.languages

    /**
     * Word-by-word translation: the longest glossary phrase starting at each word wins ("thank you"
     * is one unit), a capitalized (or all upper case) source keeps that case, unknown words and all
     * punctuation and spacing stay as they are. Unknown languages or from == to give the text back.
     */
    @JvmStatic
    fun translate(text: String, from: String, to: String): String {
        val source = table.column(from) ?: return text
        val target = table.column(to) ?: return text
        if (source == target) return text

        val words = WORD.findAll(text).toList()
        val out = StringBuilder(text.length)
        var copiedUpTo = 0
        var i = 0
        while (i < words.size) {
            var matched = false
            for (n in minOf(table.maxWords[source], words.size - i) downTo 1) {
                val span = words.subList(i, i + n)
                if (!separatedBySpaces(text, span)) continue
                val row = table.rowsOf(source, key(span.map { it.value })).firstOrNull() ?: continue
                val translation = table.rows[row][target].firstOrNull() ?: continue
                out.append(text, copiedUpTo, span.first().range.first)
                out.append(withCaseOf(span.first().value, translation))
                copiedUpTo = span.last().range.last + 1
                i += n
                matched = true
                break
            }
            if (!matched) i++
        }
        out.append(text, copiedUpTo, text.length)
        return out.toString()
    }

    /**
     * Every translation the glossary has for [word] (a word or phrase) from one language into another,
     * the usual one first; empty when the word is unknown.
     */
    @JvmStatic
    fun dictionary(word: String, from: String, to: String): List<String> {
        val source = table.column(from) ?: return emptyList()
        val target = table.column(to) ?: return emptyList()
        val words = WORD.findAll(word).map { it.value }.toList()
        if (words.isEmpty()) return emptyList()
        return table.rowsOf(source, key(words))
            .flatMap { table.rows[it][target] }
            .distinct()
    }

    /**
     * The column language with the most of the text's words in it (ties go to the earlier column),
     * or "und" when none of the words is in the glossary.
     */
    @JvmStatic
    fun identify(text: String): String {
        val words = WORD.findAll(text).map { normalize(it.value) }.toList()
        var best = "und"
        var bestScore = 0
        table.languages.forEachIndexed { column, language ->
            val score = words.count { it in table.words[column] }
            if (score > bestScore) {
                best = language
                bestScore = score
            }
        }
        return best
    }

    private fun separatedBySpaces(text: String, span: List<MatchResult>): Boolean =
        span.zipWithNext().all { (a, b) ->
            val gap = text.substring(a.range.last + 1, b.range.first)
            gap.isNotEmpty() && gap.isBlank()
        }

    private fun withCaseOf(source: String, translation: String): String {
        val letters = source.filter { it.isLetter() }
        return when {
            letters.length > 1 && letters.all { it.isUpperCase() } -> translation.uppercase(Locale.ROOT)
            source.first().isUpperCase() -> translation.replaceFirstChar { it.titlecase(Locale.ROOT) }
            else -> translation
        }
    }

    private fun normalize(word: String) = word.replace('’', '\'').lowercase(Locale.ROOT)

    private fun key(words: List<String>) = words.joinToString(" ") { normalize(it) }

    private fun load(): Table {
        val stream = Glossary::class.java.getResourceAsStream(RESOURCE)
            ?: throw IllegalStateException("$RESOURCE is not on the class path")
        val lines = stream.bufferedReader(Charsets.UTF_8).use { it.readLines() }
            .filter { it.isNotBlank() && !it.startsWith("#") }
        val languages = lines.first().split('\t').map { it.trim().lowercase(Locale.ROOT) }
        val rows = lines.drop(1).map { line ->
            val cells = line.split('\t')
            languages.indices.map { column ->
                cells.getOrElse(column) { "" }.split('|').map { it.trim() }.filter { it.isNotEmpty() }
            }
        }
        return Table(languages, rows)
    }

    private class Table(val languages: List<String>, val rows: List<List<List<String>>>) {

        /** Per column: phrase key -> the rows holding it, in file order. */
        private val index: List<Map<String, List<Int>>> = languages.indices.map { column ->
            val map = LinkedHashMap<String, MutableList<Int>>()
            rows.forEachIndexed { row, cells ->
                cells[column].forEach { phrase ->
                    val words = WORD.findAll(phrase).map { it.value }.toList()
                    if (words.isNotEmpty()) map.getOrPut(key(words)) { mutableListOf() }.add(row)
                }
            }
            map
        }

        /** Per column: the longest phrase, in words. */
        val maxWords: List<Int> = index.map { map -> map.keys.maxOfOrNull { it.split(' ').size } ?: 1 }

        /** Per column: every single word of its phrases. */
        val words: List<Set<String>> = index.map { map -> map.keys.flatMap { it.split(' ') }.toSet() }

        fun column(code: String): Int? {
            val language = code.trim().lowercase(Locale.ROOT).substringBefore('-').substringBefore('_')
            return languages.indexOf(language).takeIf { it >= 0 }
        }

        fun rowsOf(column: Int, key: String): List<Int> = index[column][key].orEmpty()
    }
}
