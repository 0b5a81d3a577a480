/*
 * Shows the code-of-conduct rules as a list of texts, 10 dp apart on a coloured, padded
 * background, with one text button under them that only calls onDismiss.
 */
package app.article.comments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * The code of conduct in the comments form's dialog: its rules one below the other, and a button
 * that closes it.
 */
@Composable
fun ConductDialogRules(rules: List<String>, onDismiss: () -> Unit) {
    // Alignment.End pushes the button, and a rules column narrower than the dialog, to the end
    // edge.
    Column(
        modifier = Modifier.background(colorResource(2131100842)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.End
    ) {
        // weight with fill = false lets the rules take only the height they need, yet shrink and
        // scroll when they are too long, so the button stays on screen.
        Column(
            modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            rules.forEach { rule ->
                Text(text = rule, style = TextStyle(color = colorResource(2131100849), fontSize = 14.sp))
            }
        }
        TextButton(onClick = onDismiss) {
            Text(stringResource(R.string.save))
        }
    }
}
