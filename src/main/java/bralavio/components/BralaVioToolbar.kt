/*
 * Draws a top app bar with the report-news title and a back arrow whose click calls
 * onBackButtonPressed. No state is held here, so the caller decides what going back does.
 */
package bralavio.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun BralaVioToolbar(
    onBackButtonPressed: () -> Unit
) {
    TopAppBar(
        title = { Text(text = stringResource(id = R.string.report_news_title)) },
        navigationIcon = {
            IconButton(
                onClick = { onBackButtonPressed() },
                content = { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null) }
            )
        }
    )
}
