/*
 * Implements the library's feedback launcher by starting VideoDestinationFeedbackActivity through
 * an explicit intent from the context passed to invoke.
 */
package app.video2

import android.content.Context
import android.content.Intent
import com.pritefen.video.VideoDestinationFeedbackActivity
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationFeedbackLauncher

class VideoFeedbackNavigator : MCDPGVideoDestinationFeedbackLauncher {
    override fun invoke(activityContext: Context) {
        activityContext.startActivity(Intent(activityContext, VideoDestinationFeedbackActivity::class.java))
    }
}
