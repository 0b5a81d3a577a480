package nl.garnolin.mcdpg.amalia.destination.games.common.inline

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString

/**
 * Holds both the text with inline content placeholders and the mapping
 * of placeholder keys to actual inline icon composables.
 */
data class InlineIconTextData(
    val text: AnnotatedString,
    val inlineContent: Map<String, InlineTextContent>,
)
