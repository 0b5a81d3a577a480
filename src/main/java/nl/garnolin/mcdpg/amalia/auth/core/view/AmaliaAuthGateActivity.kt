/*
 * Decides whether playback may go on for one content type, using the content type and action queue
 * passed in its intent. On creation it schedules a delayed loading spinner. If the last stored
 * response for that content type was Success.Allowed it continues at once; otherwise it asks the
 * auth module's provider on the main dispatcher. The response is stored in the history repository
 * and then routed to requestContinue or requestExit, with failures also reported to the monitor.
 * cleanup drops the callback and cancels the pending request so a late response is not acted on.
 */
package nl.garnolin.mcdpg.amalia.auth.core.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.R
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.AmaliaQueueIntentsActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.data.AuthGateLastHistoryRepository
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse.Failure
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse.Success
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.koin.AmaliaKoinModuleQualifiers
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools
import kotlin.time.Duration.Companion.seconds

/**
 * Activity responsible for blocking or allowing playback for client applications.
 */
class AmaliaAuthGateActivity :
    AmaliaQueueIntentsActivity(
        layoutId = R.layout.mcdpg_activity_auth_gate,
    ),
    AmaliaKoinComponent {
    private val lastHistory: AuthGateLastHistoryRepository by inject()
    /**
     * Resolved from Koin as a generic AmaliaModule under the auth core module's qualifier, then
     * cast; a module of another type under that qualifier fails with a ClassCastException on first
     * use.
     */
    private val authModule: AmaliaAuthCoreModule by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<AmaliaModule<*>>(
            AmaliaKoinModuleQualifiers.getQualifier(AmaliaAuthCoreModule::class),
        ) as AmaliaAuthCoreModule
    }
    private val monitor: Monitor by inject()
    private val mainDispatcher: CoroutineDispatcher by inject(AmaliaKoinQualifierUtilKotlin.mainDispatcher)

    private val loadingIndicator: ProgressBar by lazy { findViewById<ProgressBar>(R.id.loading_indicator) }

    /**
     * Both arguments are read from the intent only on first access, using the same keys that
     * newIntent writes.
     */
    private val contentType: MCDPGAuthContent by ContentTypeArgProvider(
        key = Arg.contentType,
        hostActivity = this,
    )
    override val actionQueue: AmaliaAuthActionQueue by ActionQueueArgProvider(
        key = Arg.actionQueue,
        hostActivity = this,
    )
    /**
     * Kept nullable so cleanup can drop it; the response is stored before branching, so the next
     * launch for this content type may skip the request.
     */
    private var allowedToPlayCallback: ((MCDPGAuthProviderResponse) -> Unit)? = {
        lastHistory.set(contentType, it)

        when (it) {
            Success.Allowed -> requestContinue()
            Success.NotAllowed -> requestExit()
            is Failure -> {
                monitor.sendException(it.exception)
                requestExit()
            }
        }
    }

    /**
     * Only a stored Success.Allowed counts; a stored NotAllowed or Failure still triggers a new
     * request.
     */
    private val cachedAuthCheckAllowed: Boolean
        get() = lastHistory.get(contentType) == Success.Allowed

    /**
     * Each access builds a new scope, so coroutines launched from it are only stopped through
     * their own Job, as authProviderJob does.
     */
    private val main: CoroutineScope
        get() = CoroutineScope(mainDispatcher)

    /**
     * Holds only the authorisation request; the spinner coroutine is not tracked here.
     */
    private var authProviderJob: Job? = null

    private fun shouldSkipAuthCheck() = cachedAuthCheckAllowed

    /**
     * Shows the loading indicator after [SPINNER_DELAY].
     */
    private fun showSpinner() {
        // With SPINNER_DELAY of 0.5 s, a response arriving sooner can move on before the spinner
        // ever becomes visible.
        main.launch {
            delay(SPINNER_DELAY)
            loadingIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Nulling the callback before cancelling means that even a response already returned is
     * ignored by the safe call in onCreate.
     */
    override fun cleanup() {
        allowedToPlayCallback = null
        authProviderJob?.cancel()
        authProviderJob = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showSpinner()

        // The spinner is scheduled before this check, so it is also started on the skip path.
        if (shouldSkipAuthCheck()) {
            requestContinue()
        } else {
            authProviderJob =
                main.launch {
                    // The callback is read after the request returns, so a cleanup during the wait
                    // leaves it null and nothing is invoked.
                    allowedToPlayCallback?.invoke(
                        authModule.authProvider.requestPlaybackAuthorisation(contentType),
                    )
                }
        }
    }

    /**
     * Keys shared by newIntent and the argument providers; renaming one side alone breaks reading
     * the arguments.
     */
    private object Arg {
        const val contentType = "contentType"
        const val actionQueue = "actionQueue"
    }

    companion object {
        /**
         * Creates [Intent] to open [AmaliaAuthGateActivity].
         */
        fun newIntent(
            context: Context,
            contentType: MCDPGAuthContent,
            actionQueue: AmaliaAuthActionQueue,
        ): Intent {
            return Intent(context, AmaliaAuthGateActivity::class.java).apply {
                putExtra(Arg.contentType, contentType)
                putExtra(Arg.actionQueue, actionQueue)
            }
        }

        private val SPINNER_DELAY = 0.5.seconds
    }
}
