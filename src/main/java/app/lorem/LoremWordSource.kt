package app.lorem

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/** Provides a single text of [wordCount] words taken in turn from the lorem ipsum passage. */
open class LoremWordSource(private val wordCount: Int) : PreviewParameterProvider<String> {
    override val values: Sequence<String>
        get() = sequenceOf(generateText(wordCount))

    private fun generateText(words: Int): String {
        var index = 0
        val modulus = loremWords.size
        // Wraps from the last word back to the first; zero gives "", negative throws.
        return generateSequence { loremWords[index++ % modulus] }.take(words).joinToString(separator = " ")
    }
}
