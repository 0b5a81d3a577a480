package nl.garnolin.mcdpg.amalia.player.legacy.state.ext

import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState

/**
 * True while an ad stands in the player: from the ad's start (AdState.Ready, also while paused)
 * and while it buffers, until it completes, is skipped or fails.
 */
fun ContentState.isShowingAd(): Boolean =
    adState is AdState.Ready || adState is AdState.Buffering

/**
 * True while the content or its ad is being fetched or buffers.
 */
fun ContentState.isLoading(): Boolean =
    this is ContentState.Fetching || this is ContentState.Buffering ||
        adState is AdState.Fetching || adState is AdState.Buffering
