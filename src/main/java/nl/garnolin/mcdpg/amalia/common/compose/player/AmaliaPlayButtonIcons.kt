package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.annotation.DrawableRes

/**
 * The drawables the play button shows in each state; AmaliaPlayButtonDefaults.icons builds this by position.
 */
public data class AmaliaPlayButtonIcons(
    @DrawableRes val replay: Int,
    @DrawableRes val pause: Int,
    @DrawableRes val play: Int,
    @DrawableRes val stop: Int,
)
