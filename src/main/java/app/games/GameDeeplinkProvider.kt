/*
 * Resolves URLs into deeplink navigation bundles and broadcasts them. openUrl parses the URL and
 * launches a coroutine on the main-dispatcher scope. That coroutine runs DeeplinkUseCase on the IO
 * dispatcher, emits the bundle to the shared flow, and then calls the per-call callback.
 * Collectors of getDeeplinkFlow therefore receive each bundle before its callback runs. cancel
 * stops only the work that is in flight.
 */
package app.games

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import deeplink2.DeepLinkInfo
import deeplink2.DeepLinkNavigationBundle
import deeplink2.DeeplinkUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GameDeeplinkProvider(
    mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val deeplinkUseCase: DeeplinkUseCase
) {

    private val scope: CoroutineScope = CoroutineScope(mainDispatcher)
    /**
     * With no replay and no buffer, emit suspends until every current collector takes the bundle,
     * and a bundle emitted while nothing collects is dropped.
     */
    private val deeplinkFlow = MutableSharedFlow<DeepLinkNavigationBundle>()

    fun getDeeplinkFlow(): SharedFlow<DeepLinkNavigationBundle> = deeplinkFlow.asSharedFlow()

    private fun handleDeeplink(
        deepLinkInfo: DeepLinkInfo,
        onDeeplinkFlowEmitted: (DeepLinkNavigationBundle) -> Unit
    ) {
        scope.launch {
            val navBundle = withContext(ioDispatcher) {
                deeplinkUseCase.handleDeepLink(deepLinkInfo)
            }
            deeplinkFlow.emit(navBundle)
            // Runs back on mainDispatcher after emit has returned.
            onDeeplinkFlowEmitted(navBundle)
        }
    }

    fun openUrl(url: String, onDeeplinkFlowEmitted: (DeepLinkNavigationBundle) -> Unit = {}) {
        try {
            val uri = Uri.parse(url)
            handleDeeplink(
                DeepLinkInfo(uri),
                onDeeplinkFlowEmitted = onDeeplinkFlowEmitted,
            )
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun cancel() {
        // Only the running deeplinks are cancelled, so later openUrl calls still run.
        scope.coroutineContext.cancelChildren()
    }
}
