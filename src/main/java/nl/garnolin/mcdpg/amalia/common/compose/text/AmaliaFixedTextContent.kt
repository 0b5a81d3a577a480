package nl.garnolin.mcdpg.amalia.common.compose.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * A title above a subtitle, each always as tall as its maximum number of lines (minLines equals
 * maxLines), so tiles side by side keep their texts in line whatever their lengths. Each text
 * spans the width it is given, so its alignment applies across that width.
 */
@Composable
fun AmaliaFixedTextContent(
    title: String,
    modifier: Modifier,
    titleColor: Color,
    titleStyle: TextStyle,
    titleOverflow: TextOverflow,
    titleAlign: TextAlign,
    titleMaxLines: Int,
    subtitle: String,
    subtitleColor: Color,
    subtitleStyle: TextStyle,
    subtitleOverflow: TextOverflow,
    subtitleAlign: TextAlign,
    subtitleMaxLines: Int,
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = titleColor,
            style = titleStyle,
            overflow = titleOverflow,
            textAlign = titleAlign,
            maxLines = titleMaxLines,
            minLines = titleMaxLines,
        )
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = subtitleColor,
            style = subtitleStyle,
            overflow = subtitleOverflow,
            textAlign = subtitleAlign,
            maxLines = subtitleMaxLines,
            minLines = subtitleMaxLines,
        )
    }
}
