/*
 * Checks a list of reported playback states against the states the given player flags allow, and
 * flags a list that shares none of them.
 */
package ad.banner.viewmodel

import ads.privivan.PlaybackState

private fun expectedStates(
    paused: Boolean,
    interacted: Boolean,
    ended: Boolean,
    inAd: Boolean,
    error: Boolean
) = setOfNotNull(
    PlaybackState.playing.takeUnless { paused || !inAd },
    PlaybackState.interacted.takeIf { interacted },
    PlaybackState.paused.takeIf { paused && inAd },
    PlaybackState.completed.takeIf { ended },
    PlaybackState.initial.takeUnless { ended || inAd },
    PlaybackState.failed.takeIf { error })

/**
 * An empty list gives false. For example, paused and inAd alone yield only paused, so
 * listOf(playing) returns true.
 */
fun List<PlaybackState>.isDisjoint(
    paused: Boolean,
    interacted: Boolean,
    ended: Boolean,
    inAd: Boolean,
    error: Boolean
) = isNotEmpty() && intersect(
    expectedStates(
        paused,
        interacted,
        ended,
        inAd,
        error
    )
).isEmpty()
