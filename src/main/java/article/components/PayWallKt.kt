/*
 * Hosts an existing paywall View inside Compose. The View is placed in a FrameLayout that
 * AndroidView's factory returns, and PayWallDisposable removes it again when the effect is
 * disposed.
 */
package article.components

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun PayWall(payWall: View) {

    val ctx = LocalContext.current

    val layout = FrameLayout(ctx)

    DisposableEffect(Unit) {
        PayWallDisposable(layout)
    }

    AndroidView(
        factory = {
            payWall.removeFromParent()
            layout.addView(payWall)
            layout
        },
        modifier = Modifier
            .fillMaxWidth()
    )
}
