package nl.garnolin.mcdpg.amalia.video.overlay.data

import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties

/**
 * The ad properties that the video overlay's player sends with its ad requests: the same four
 * fields as the player's ad tracking properties.
 */
public typealias MCDPGAmaliaVideoOverlayAdProperties = MCDPGAdTrackingProperties
