/*
 * Holds a shared 250-millisecond Duration, named as the tab indicator slide-in delay.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.tabs

import kotlin.time.Duration.Companion.milliseconds

internal object Constants {
    val tabIndicatorSlideInDelay = 250.milliseconds
}
