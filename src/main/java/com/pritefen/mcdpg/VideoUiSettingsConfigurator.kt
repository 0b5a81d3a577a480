/*
 * Configures video UI settings with an optional feedback launcher, a router for podcast navigation
 * requests and the optional video features.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import app.video2.VideoFeedbackNavigator

internal class VideoUiSettingsConfigurator(
    private val feedbackEnabled: Boolean,
    private val liveSportEnabled: Boolean,
    private val favouritesEnabled: Boolean,
    private val pushNotificationsEnabled: Boolean
) : (AmaliaDestinationVideoUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationVideoUiSettings.Builder) {
        // A false flag sets null as the launcher; otherwise a new VideoFeedbackNavigator is built
        // on every invoke.
        val feedbackNavigator = when (feedbackEnabled) {
            true -> VideoFeedbackNavigator()
            false -> null
        }
        // Setting the Feedback and Router Launchers as well as the features
        builder.setFeedbackLauncher(feedbackNavigator)
        // The router navigates only when the given activity is MainActivity.
        builder.setRouter(VideoExternalRouterImpl())
        // The three flags go in positionally, in the order VideoFeaturesConfigurator declares
        // them.
        builder.features(VideoFeaturesConfigurator(liveSportEnabled, favouritesEnabled, pushNotificationsEnabled))
    }
}
