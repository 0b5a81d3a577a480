package nl.garnolin.mcdpg.amalia.video.ui

import androidx.annotation.FontRes

/**
 * The font resources of the legacy video UI, one per weight (400 regular to 900 black), and the
 * one for body text that may run over several lines.
 */
public data class AmaliaVideoUiFonts(
    @FontRes val name400: Int,
    @FontRes val name500: Int,
    @FontRes val name600: Int,
    @FontRes val name700: Int,
    @FontRes val name800: Int,
    @FontRes val name900: Int,
    @FontRes val bodyMediumLines: Int,
)
