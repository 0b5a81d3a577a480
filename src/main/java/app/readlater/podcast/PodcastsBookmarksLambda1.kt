package app.readlater.podcast

import androidx.compose.runtime.Composable

/** Background content shown behind a podcast item while it is swiped to dismiss. */
@Composable
internal fun PodcastsBookmarksLambda1() {
    // It takes no arguments, so every item shows the same background.
    DismissItemBackground()
}
