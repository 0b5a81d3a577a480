package nl.garnolin.mcdpg.amalia.video.modern.ui.common.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoController

/**
 * Composable effect that destroys the [videoController] when the current lifecycle reaches `ON_DESTROY`.
 */
@Composable
fun VideoDestroyEffect(videoController: VideoController) {
    // Read here because composition locals are only readable during composition, not inside the
    // effect body.
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    // Register and unregister the lifecycle observer only when the composition enters or leaves the tree.
    DisposableEffect(Unit) {
        val observer =
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Runs only on ON_DESTROY. Leaving composition merely removes the observer and
                    // does not destroy the controller.
                    videoController.destroy()
                }
            }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Remove the observer when the composable is disposed.
        onDispose {
            // After removal, a later ON_DESTROY of this owner no longer reaches the controller.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
