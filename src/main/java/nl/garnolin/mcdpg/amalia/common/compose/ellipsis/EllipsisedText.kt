/*
 * Draws text within a line limit and, when it overflows, replaces its tail with a separately
 * styled suffix string. The composable reads its own constraints and passes them, with a
 * remembered measurer, to createEllipsisedText. That function measures the content and the suffix,
 * then asks calculateLastTextChar where to cut. Text draws the result with the same style and
 * maxLines used for measuring.
 */
package nl.garnolin.mcdpg.amalia.common.compose.ellipsis

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

@Composable
fun EllipsisedText(
    contentText: String,
    ellipsisText: String,
    minLines: Int,
    maxLines: Int,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    contentTextStyle: SpanStyle = SpanStyle(),
    ellipsisTextStyle: SpanStyle = SpanStyle(),
) {
    // The measurer is remembered, so each recomposition reuses it instead of creating a new one.
    val textMeasurer = rememberTextMeasurer()
    // The box supplies the incoming constraints, and their maxWidth is the width the suffix must
    // fit into.
    BoxWithConstraints(modifier = modifier) {
        val ellipsisedText = createEllipsisedText(
            contentText,
            contentTextStyle,
            ellipsisText,
            ellipsisTextStyle,
            textMeasurer,
            constraints,
            maxLines,
            textStyle,
        )
        // maxLines is passed again so that any result still too long is limited here, such as the
        // full content returned when no cut point exists.
        Text(
            text = ellipsisedText,
            // Accessibility services get the full content instead of the shortened text
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { contentDescription = contentText },
            maxLines = maxLines,
            minLines = minLines,
            style = textStyle,
        )
    }
}

@Preview
@Composable
fun PreviewCustomEllipsised() {
    // A 200 dp width with at most three lines shows the custom suffix whenever the sample
    // overflows that box.
    EllipsisedText(
        "Hello aaaaaaaaaaaaaaaa a a a a a a aa aaaa a a aaaaaa",
        "...cut!",
        1,
        3,
        TextStyle(),
        Modifier.width(200.dp),
        SpanStyle(),
        SpanStyle(),
    )
}

/**
 * Walks back from the last visible character and returns the first offset whose right edge
 * still leaves more than [ellipsisWidth] of [totalAvailableWidth] free, or null if none does.
 */
private fun calculateLastTextChar(
    measuredContent: TextLayoutResult,
    ellipsisWidth: Int,
    totalAvailableWidth: Int,
): Int? {
    // getLineEnd with visibleEnd true gives the end of the drawn part of the last line, and minus
    // one is the last drawn character.
    val lastVisibleChar = measuredContent.getLineEnd(measuredContent.lineCount - 1, true) - 1
    // The loop stops at 1, so offset 0 is never returned.
    for (i in lastVisibleChar downTo 1) {
        // For example, with a width of 200, a suffix width of 40 and a right edge of 150, the
        // margin is 50 > 40, so this offset is taken.
        if (totalAvailableWidth - measuredContent.getBoundingBox(i).right > ellipsisWidth) {
            return i
        }
    }
    return null
}

private fun createEllipsisedText(
    contentText: String,
    contentTextStyle: SpanStyle,
    ellipsisText: String,
    ellipsisTextStyle: SpanStyle,
    textMeasurer: TextMeasurer,
    constraints: Constraints,
    maxLines: Int,
    textStyle: TextStyle,
): AnnotatedString {
    val annotatedContent = buildAnnotatedString {
        withStyle(contentTextStyle) {
            append(contentText)
        }
    }
    // The content is measured with the same style, line limit and constraints as the final Text,
    // so overflow here matches what Text would draw.
    val measuredContent = textMeasurer.measure(
        text = annotatedContent,
        style = textStyle,
        maxLines = maxLines,
        constraints = constraints,
    )
    val annotatedEllipsis = buildAnnotatedString {
        withStyle(ellipsisTextStyle) {
            append(ellipsisText)
        }
    }
    // The suffix is measured without constraints, so this is its natural single-line width.
    val measuredEllipsis = textMeasurer.measure(
        text = annotatedEllipsis,
        style = textStyle,
    )
    // Without overflow the whole content fits and gets no suffix.
    if (!measuredContent.hasVisualOverflow) {
        return annotatedContent
    }
    val lastTextChar = calculateLastTextChar(measuredContent, measuredEllipsis.size.width, constraints.maxWidth)
    if (lastTextChar != null) {
        return buildAnnotatedString {
            withStyle(contentTextStyle) {
                // The substring excludes the character at lastTextChar, so that character's width
                // is freed on top of the checked margin.
                append(contentText.substring(0, lastTextChar))
            }
            append(annotatedEllipsis)
        }
    }
    // When no cut point is found, the untruncated content is returned and the Text's line limit
    // trims it.
    return annotatedContent
}
