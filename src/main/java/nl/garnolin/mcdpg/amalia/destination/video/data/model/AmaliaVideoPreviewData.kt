/*
 * Pairs an auth type with a required image as a video widget component.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.model.Image

data class AmaliaVideoPreviewData(val authType: AmaliaVideoAuthType, val image: Image) : AmaliaVideoWidgetComponent
