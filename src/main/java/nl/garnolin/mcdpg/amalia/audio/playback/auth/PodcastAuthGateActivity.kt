/*
 * Bridges a podcast episode id to the shared auth gate. onCreate reads the episode id and action
 * queue from the intent built by newIntent, then looks up the episode's auth content in a
 * coroutine. It then either starts the gate or shows a toast, and finishes itself either way.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Finds the auth content of a podcast episode, then hands it with the action queue to the auth
 * gate; if the episode can't be found it shows an error and ends.
 */
class PodcastAuthGateActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Koin must be set up before this activity starts.
        val koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
        val getAuthContent = koin.get<AmaliaGetAuthPodcastContentUsecase>()
        // A missing id becomes an empty string and still goes to the lookup.
        val episodeId = intent.getStringExtra(Arg.episodeId).orEmpty()
        val actionQueue = IntentCompat.getParcelableExtra(intent, Arg.actionQueue, AmaliaAuthActionQueue::class.java)
        // Without a queue there is nothing to run after auth, so the activity closes before any
        // lookup.
        if (actionQueue == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            when (val result = getAuthContent(episodeId)) {
                is AmaliaResult.Success ->
                    startActivity(AmaliaAuthGateActivity.newIntent(this@PodcastAuthGateActivity, result.value, actionQueue))
                is AmaliaResult.Failure ->
                    koin.get<PodcastAuthGateToastFactory>().createPlaybackErrorToast().show()
            }
            // Runs after either branch; on success the gate has already been started from this
            // activity.
            finish()
        }
    }

    /**
     * Extra keys shared by newIntent and onCreate.
     */
    private object Arg {
        const val episodeId = "podcastEpisodeId"
        const val actionQueue = "actionQueue"
    }

    companion object {
        fun newIntent(context: Context, podcastEpisodeId: String, actionQueue: AmaliaAuthActionQueue): Intent =
            Intent(context, PodcastAuthGateActivity::class.java).apply {
                putExtra(Arg.episodeId, podcastEpisodeId)
                putExtra(Arg.actionQueue, actionQueue)
            }
    }
}
