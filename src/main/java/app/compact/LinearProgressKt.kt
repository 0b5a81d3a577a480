/*
 * Draws a loading placeholder: a full-width indeterminate progress bar, 2 dp tall and in the
 * theme's brand color, with a skeleton image under it.
 */
package app.compact

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.brandColor

@Composable
fun LinearProgress() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val brandColor = MaterialTheme.colors.brandColor
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth().height(2.dp),
            color = brandColor
        )
        // The image comes after the bar in a top-aligned column, so the bar stays above it, and
        // fillMaxSize lets the image take the space the column gives it.
        Image(
            painterResource(R.drawable.skeleton_compact),
            contentDescription = "skeleton",
            modifier = Modifier.fillMaxSize(),
        )
    }
}
