/*
 * Wraps the Lorrovia SDK as a FeedbackService. initFeedbackService must run first: it suspends
 * until the SDK is ready, sets the initialized flag, then configures the SDK and sends app_start.
 * Before that, custom variables and events are dropped and form loading fails. feedbackFlow merges
 * a form-loading stream with the SDK's close-form stream.
 */
package feedback

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.pritefen.extension.getAppComponent
import com.pellatix.temptationsdk.Temptation
import com.lorrovia.sdk.ubform.Lorrovia
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.lorrovia.sdk.ubform.FormClient
import com.lorrovia.sdk.ubform.FormLoadCallback
import com.lorrovia.sdk.ubform.LorroviaReadyCallback

class LorroviaFeedbackService(
    private val context: Context,
    private val temptation: Temptation
) : FeedbackService {
    /**
     * Set only by initFeedbackService; gates custom variables, events and form loading.
     */
    private var initialized: Boolean = false

    /**
     * Empty string when the tracking ID provider returns null.
     */
    override val trackingId get() = temptation.getTemptationTrackingId().orEmpty()

    /**
     * Example: given {a=1, b=2} while Lorrovia holds {a=9}, the result is {a=9, b=2}.
     */
    override fun updateCustomVariables(properties: HashMap<String, Any>) {
        if (!initialized) return

        // Variables already set on Lorrovia take precedence over the given ones
        Lorrovia.customVariables = properties + Lorrovia.customVariables
    }

    override val userId: String?
        get() = context.getAppComponent()?.userId

    /**
     * False when no app component is available, since null never equals true.
     */
    override val isEligible: Boolean
        get() = context.getAppComponent()?.isLoggedIn() == true

    suspend fun initFeedbackService() {
        initialized = initializeLorrovia(context)

        Lorrovia.apply {
            debugEnabled = false
            setDefaultNavigationButtonsVisibility(true)
            submitTelemetryData = false
            sendEvent(context, "app_start")
        }
    }

    /**
     * Suspends until LorroviaReadyCallback fires, so it always yields true.
     */
    private suspend fun initializeLorrovia(context: Context): Boolean = suspendCoroutine { cont ->
        Lorrovia.initialize(
            context,
            "YOUR_LORROVIA_APP_ID",
            null,
            object : LorroviaReadyCallback {
                override fun onLorroviaInitialized() = cont.resume(true)
            }
        )
    }

    fun feedbackFlow(formId: String): Flow<FeedbackEvent> = merge(
        loadFeedbackFragment(formId),
        lorroviaEventFlow()
    )

    private fun loadFeedbackFragment(formId: String): Flow<FeedbackEvent> = callbackFlow {
        // Double negation: proceeds only when initialized is true; otherwise the flow fails when
        // collected.
        if (!initialized.not()) {
            Lorrovia.loadFeedbackForm(
                formId,
                null,
                null,
                object : FormLoadCallback {
                    override fun formLoadFail() {
                        // trySend does not suspend; the error is delivered as an event rather than
                        // closing the flow.
                        trySend(FeedbackEvent.LorroviaError(throwable = IllegalAccessException("Lorrovia form loading error")))
                    }

                    override fun mainButtonTextUpdated(text: String) {
                    }

                    override fun formLoadSuccess(lorroviaForm: FormClient) {
                        trySend(FeedbackEvent.LorroviaFormLoaded(fragment = lorroviaForm.fragment))
                    }
                }
            )

            // Keeps the flow open after a load result until the collector cancels, so loading
            // happens once per collection.
            awaitClose { }
        } else {
            throw IllegalAccessException("Lorrovia is not initialized")
        }
    }

    private fun lorroviaEventFlow(): Flow<FeedbackEvent> =
        Lorrovia.sharedFlowClosingForm.map {
            FeedbackEvent.LorroviaEvent(FeedbackEvent.FeedbackAction.CLOSE_FORM)
        }

    fun sendEvent(event: String) {
        if (initialized.not()) return
        Lorrovia.sendEvent(context, event)
    }

    fun updateFragmentManager(fragmentManager: FragmentManager) {
        Lorrovia.updateFragmentManager(fragmentManager)
    }
}
