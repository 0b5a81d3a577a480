/*
 * Hosts the podcast dialog over an otherwise empty screen when the app is reached through the
 * player notification, and closes itself once that dialog is gone. On creation it finishes at once
 * if a dialog is already showing or no audio source is active. Otherwise it shows the dialog and
 * finishes on its dismissal or on a later resume.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog

class MCDPGPodcastNotificationLandingActivity : AppCompatActivity(R.layout.mcdpg_activity_podcast_notification_landing) {

    var shownDialog = false
    var onResumes = 0

    companion object {
        fun createIntent(context: Context) = Intent(context, MCDPGPodcastNotificationLandingActivity::class.java)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.still, R.anim.still)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (MCDPGPodcastDialog.isShowing) {
            finish()
        } else {
            val dialogArgs = MCDPGPodcastDialog.createArgsForActivePlayer()
            if (dialogArgs != null) {
                shownDialog = true
                MCDPGPodcastDialog
                    .newInstance(dialogArgs)
                    .apply {
                        onDismissed = {
                            finish()
                            false
                        }
                    }
                    .show(supportFragmentManager, "PodcastDialog")
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume directly follows onCreate, so only a return to this screen after the
        // dialog was shown (count above zero) closes it.
        if (shownDialog && onResumes > 0) {
            finish()
        }
        onResumes++
    }
}
