/*
 * Holds one shared composable lambda that draws a resource-loaded icon tinted white, with no
 * content description, for any composable icon slot.
 */
package app.collections

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

internal object CollectionsArticleViewerSingletons {
    val icon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = 2131231083),
            contentDescription = null,
            tint = Color.White
        )
    }
}
