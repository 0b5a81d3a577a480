package nl.garnolin.mcdpg.amalia.common.compose.embedwrapper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool

/**
 * Shows an embed's Android view in Compose, borrowed from [viewPool] under [cacheKey] (made by
 * [factory] when no free one is cached) and handed back when it leaves the composition, so a list
 * that scrolls it out and in again reuses the same view and its player.
 */
@Composable
public fun AmaliaEmbedViewWrapper(
    cacheKey: String,
    viewPool: MCDPGEmbedViewPool,
    factory: (Context) -> View,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = { context ->
            viewPool.borrowView(cacheKey) { factory(context) }.also { view ->
                // A pooled view may still hang in the holder that showed it last.
                (view.parent as? ViewGroup)?.removeView(view)
            }
        },
        modifier = modifier,
        onRelease = { view -> viewPool.returnView(view) },
    )
}
