package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import android.content.Context

/**
 * Implemented by the host app to open its feedback screen from the video destination.
 */
fun interface MCDPGVideoDestinationFeedbackLauncher {
    operator fun invoke(activityContext: Context)
}
