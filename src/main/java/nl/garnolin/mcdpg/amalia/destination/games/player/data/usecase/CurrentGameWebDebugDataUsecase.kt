package nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugRepository
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.AmaliaGameWebViewDebugState

/**
 * The web view debug data of the game that this player session plays. Data of another session
 * (another game played since) is not this game's and is left out.
 */
class CurrentGameWebDebugDataUsecase(
    private val config: GamePlayerConfig,
    private val webViewDebugRepository: AmaliaGameWebViewDebugRepository,
    private val logConverter: GameConfigLogConverter,
) {
    val data: Flow<AmaliaGameWebViewDebugData> =
        webViewDebugRepository.data
            .mapNotNull { (it as? AmaliaGameWebViewDebugState.Ready)?.data }
            .filter { it.config.sessionId == config.sessionId }

    fun current(): AmaliaGameWebViewDebugData? =
        (webViewDebugRepository.data.value as? AmaliaGameWebViewDebugState.Ready)
            ?.data
            ?.takeIf { it.config.sessionId == config.sessionId }

    /**
     * What a report of this game carries: the game's config, the address its web view shows and the
     * game SDK events exchanged so far; before the game view has its config, the session and
     * publication alone.
     */
    fun log(): Map<String, String> {
        val data = current()
            ?: return mapOf("sessionId" to config.sessionId, "publicationId" to config.publicationId)
        val webViewState = data.webViewState as? AmaliaGameWebViewDebugData.WebViewState.Ready
        return logConverter.from(data.config) + mapOf(
            "webViewOriginalUrl" to webViewState?.webViewState?.originalUrl.orEmpty(),
            "webViewUrl" to webViewState?.webViewState?.url.orEmpty(),
            "pgsdkEventsReceived" to data.pgsdkEvents.receivedEvents.toString(),
            "pgsdkEventsSent" to data.pgsdkEvents.sentEvents.toString(),
        )
    }
}
