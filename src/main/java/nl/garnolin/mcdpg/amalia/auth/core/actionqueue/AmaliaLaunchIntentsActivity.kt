/*
 * Runs a queued list of auth actions without showing any UI. A caller builds the launch intent
 * with newIntent. On creation the activity reads the queue from the intent, runs every action and
 * then finishes.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue

internal class AmaliaLaunchIntentsActivity : AmaliaQueueIntentsActivity() {

    private object Arg {
        const val NEXT_INTENTS = "ARG_NEXT_INTENT"
    }

    companion object {
        /**
         * The queue is stored under Arg.NEXT_INTENTS, which is the same key actionQueue reads
         * back.
         */
        fun newIntent(context: Context, actionQueue: AmaliaAuthActionQueue): Intent = Intent(context, AmaliaLaunchIntentsActivity::class.java).apply {
            putExtra(Arg.NEXT_INTENTS, actionQueue)
        }
    }

    /**
     * The queue is read lazily, on first access, when the activity's intent is available.
     */
    override val actionQueue by AmaliaLaunchIntentsArgProvider(Arg.NEXT_INTENTS, this)

    override fun cleanup() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs the queue and finishes at once.
        requestContinue()
    }
}
