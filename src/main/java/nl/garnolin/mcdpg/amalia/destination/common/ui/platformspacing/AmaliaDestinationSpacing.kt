package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

/**
 * Extra spacing (dp) that a platform needs around a shown destination, such as a bottom bar.
 */
public data class AmaliaDestinationSpacing(
    val bottomOffset: Int = 0,
)
