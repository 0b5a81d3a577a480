/*
 * Base activity that carries out an AmaliaAuthActionQueue. Subclasses supply the queue and a
 * cleanup step. requestContinue runs each action and then finishes. requestExit only finishes.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import androidx.appcompat.app.AppCompatActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent

abstract class AmaliaQueueIntentsActivity(layoutId: Int = 0) : AppCompatActivity(layoutId), AmaliaKoinComponent {

    protected abstract val actionQueue: AmaliaAuthActionQueue

    /**
     * The audio handler is resolved from Koin only the first time an audio action needs it.
     */
    private val playAudioActionHandler: PlayAudioActionHandler by lazy {
        getKoin().get()
    }

    /**
     * cleanup can run twice, once from endSafely and once here, so implementations must tolerate a
     * repeat call.
     */
    override fun onDestroy() {
        cleanup()
        super.onDestroy()
    }

    private fun endSafely() {
        cleanup()
        // Skipping finish while the activity is already finishing avoids a second finish request.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Actions start before the activity finishes.
     */
    protected fun requestContinue() {
        proceedToActionQueue()
        endSafely()
    }

    protected fun requestExit() {
        endSafely()
    }

    protected abstract fun cleanup()

    private fun proceedToActionQueue() {
        // Actions run in the order the queue's values iterate.
        actionQueue.values.forEach {
            when (it) {
                is AmaliaAuthAction.PlayPodcast -> playAudioActionHandler.handlePodcast(it)
                is AmaliaAuthAction.PlayArticleAudio -> playAudioActionHandler.handleArticleAudio(it)
                is AmaliaAuthAction.PlayRadio -> playAudioActionHandler.handleRadio(it)
                is AmaliaAuthAction.StartIntent -> when (it.type) {
                    // Activity intents are launched and Service intents are started. Any other
                    // type is ignored.
                    AmaliaAuthAction.StartIntent.Type.Activity -> startActivity(it.intent)
                    AmaliaAuthAction.StartIntent.Type.Service -> startService(it.intent)
                    else -> Unit
                }
            }
        }
    }
}
