/*
 * Hosts a game web page inside Compose and passes events in both directions between the page and
 * the host app. GameWebView shows the web view, a loading spinner over it, or an error page,
 * depending on the view model's state. When the view is created it gets its clients, background
 * colour, config and event listener, and it is stored so that EventTransmitter can send queued
 * outgoing events into it. After the page loads, a set of start-up events is published. Incoming
 * events are mapped to GameWebViewEvent callbacks, and two legacy events are dropped once a PGSDK
 * version is known.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.PgsdkStartParamsProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.PgsdkVersion
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitorException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview.SimpleStateWebView
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun GameWebView(
  config: AmaliaGameConfig,
  gameEventPublisher: TransmittableGameEventPublisher,
  modifier: Modifier = Modifier,
  onWebViewEvent: (GameWebViewEvent) -> Unit,
  onWebViewError: (GameWebPageMonitorException) -> Unit,
  viewModel: GameWebViewViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) { parametersOf(config) },
  clientProvider: GameWebViewClientProvider =
    AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
  startParamsProvider: PgsdkStartParamsProvider =
    AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get { parametersOf(config) },
) {
  // Starts as Unknown and is set only through the PgsdkVersionResponse branch of
  // onGameEventReceived; it decides whether GoToArticle and LegacyShare are still acted on.
  var pgsdkVersion: PgsdkVersion by remember { mutableStateOf<PgsdkVersion>(PgsdkVersion.Unknown) }
  // This is the key of EventTransmitter's LaunchedEffect, so assigning a new view restarts
  // collection against it. While it is null, collected events are neither sent nor marked
  // consumed.
  var activeWebView: WebView? by remember { mutableStateOf<WebView?>(null) }

  val colors = LocalGameContainerColors.current
  val backgroundColor = colors.idleContainerBackground
  val isDarkMode = isSystemInDarkTheme()

  // This is called on every recomposition, but its effect restarts only when activeWebView
  // changes.
  EventTransmitter(activeWebView, gameEventPublisher, viewModel)

  Box(
    modifier
      .background(backgroundColor)
      .fillMaxWidth(),
  ) {
    // Any state other than Ready or Error draws only the background box.
    when (val state = viewModel.state) {
      is GameWebViewViewModel.ViewState.Ready -> {
        SimpleStateWebView(
          sessionId = config.sessionId,
          url = config.meta.url,
          { view ->
            view.apply {
              webChromeClient = clientProvider.webChromeClient
              webViewClient =
                clientProvider.getWebViewClient { webView ->
                  viewModel.onGameWebPageLoaded(webView, onWebViewError)
                  // This only queues the events in the publisher; they reach the page when
                  // EventTransmitter collects them. The view model is told about the load first,
                  // and GameLoaded is reported last.
                  transmitInitialEvents(isDarkMode, gameEventPublisher, startParamsProvider)
                  onWebViewEvent(GameWebViewEvent.GameLoaded)
                }
              // The colour is set on the view so that it matches the container background.
              setBackgroundColor(backgroundColor.toArgb())
              setupGameRequiredConfig()
              setupGameEventListener { event ->
                viewModel.onPgsdkEventReceived(event)
                // pgsdkVersion is a delegated local, so reading it here gets the current state
                // value at event time, not the value when the view was created.
                onGameEventReceived(
                  event = event,
                  currentVersion = pgsdkVersion,
                  onWebViewEvent = onWebViewEvent,
                  onReload = this::reload,
                  onPgsdkVersion = { pgsdkVersion = it },
                )
              }
              // The view model learns of the view before it is published to activeWebView, which
              // starts transmission.
              viewModel.onGameWebViewCreated(this, onWebViewError)
              activeWebView = this
            }
          },
          remember { { webView: WebView -> activeWebView = webView } },
          modifier = Modifier.fillMaxWidth(),
        )
        // The spinner is drawn on top of the web view, centred in the Box.
        if (state.isLoadingGame) {
          CircularProgressIndicator(
            modifier =
              Modifier
                .size(50.dp)
                .align(Alignment.Center),
            color = colors.loadingIndicator,
          )
        }
      }
      is GameWebViewViewModel.ViewState.Error -> {
        // A retry goes through the view model, which decides the next state.
        GameWebViewErrorPage(state.errorCode, viewModel::onRetry, Modifier.align(Alignment.Center))
      }
      else -> Unit
    }
  }
}

private fun transmitInitialEvents(
  isDarkMode: Boolean,
  gameEventPublisher: TransmittableGameEventPublisher,
  pgsdkStartParamsProvider: PgsdkStartParamsProvider,
) {
  // The events are published one by one in list order. HostInfo carries the dark-mode flag
  // captured when the view was created, not when the page loaded.
  listOf(
    TransmittableGameEvent.RequestPgsdkVersion,
    TransmittableGameEvent.SetIsApp,
    TransmittableGameEvent.HostInfo(isDarkMode),
    TransmittableGameEvent.InitGame(pgsdkStartParamsProvider.params),
  ).forEach(gameEventPublisher::publish)
}

private fun onGameEventReceived(
  event: ReceivableGameEvent,
  currentVersion: PgsdkVersion,
  onWebViewEvent: (GameWebViewEvent) -> Unit,
  onReload: () -> Unit,
  onPgsdkVersion: (PgsdkVersion) -> Unit,
) {
  // This when is exhaustive, so adding a ReceivableGameEvent subtype means adding a branch here.
  when (event) {
    is ReceivableGameEvent.Completed -> onWebViewEvent(GameWebViewEvent.InGameCompleted)
    is ReceivableGameEvent.GoToArticle -> {
      // Only handled while no PGSDK version has been reported
      when (currentVersion) {
        // For example, GoToArticle with Unknown becomes OpenLink(url); after any version response
        // arrives, the same event is dropped.
        PgsdkVersion.Unknown -> onWebViewEvent(GameWebViewEvent.OpenLink(event.url))
        else -> Unit
      }
    }
    is ReceivableGameEvent.PgsdkVersionResponse -> {
      onPgsdkVersion(event.version)
    }
    is ReceivableGameEvent.Refresh -> onReload()
    is ReceivableGameEvent.GameStarted -> onWebViewEvent(GameWebViewEvent.InGameStarted)
    is ReceivableGameEvent.StartAdBreak -> onWebViewEvent(GameWebViewEvent.AdBreak(event.type))
    is ReceivableGameEvent.LegacyShare -> {
      // Only handled while no PGSDK version has been reported
      when (currentVersion) {
        // A legacy share has no config, so an empty map is passed.
        PgsdkVersion.Unknown -> onWebViewEvent(GameWebViewEvent.Share(event.text, emptyMap()))
        else -> Unit
      }
    }
    is ReceivableGameEvent.OpenLink -> onWebViewEvent(GameWebViewEvent.OpenLink(event.url))
    is ReceivableGameEvent.GameResult -> onWebViewEvent(GameWebViewEvent.InGameResult(event.value, event.unit, event.rank))
    is ReceivableGameEvent.GameProgress -> onWebViewEvent(GameWebViewEvent.InGameProgress(event.value, event.unit, event.rank))
    is ReceivableGameEvent.Share -> onWebViewEvent(GameWebViewEvent.Share(event.text, event.config))
    // Events that could not be identified are ignored.
    ReceivableGameEvent.Unknown -> Unit
  }
}

@Composable
private fun EventTransmitter(
  view: WebView?,
  publisher: TransmittableGameEventPublisher,
  model: GameWebViewViewModel,
) {
  // Restarting on a new view cancels the collection that targeted the old one.
  LaunchedEffect(view) {
    publisher.events.collect { events ->
      if (view != null && events.isNotEmpty()) {
        log("PGSDK Transmitting events: $events")
        events.forEach {
          view.transmitGameEvent(it)
          // Each event is reported to the view model only after it has been handed to the view.
          model.onPgsdkEventSent(it)
        }
        // This is called once per batch, after every event in it has been transmitted.
        publisher.markConsumed()
      }
    }
  }
}
