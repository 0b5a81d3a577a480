/*
 * Builds the root Compose screen of the podcast destination. It first derives theme data, the
 * premium label style, the string provider and the spacing provider from the injected settings. It
 * then wraps the content in device-size, device-info, feature, column-count and theme providers.
 * Inside those, the router and a snackbar host share a full-size box. Every dependency parameter
 * defaults to a Koin lookup, so a caller can pass its own instances instead.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.common.compose.color.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeProvider
import nl.garnolin.mcdpg.amalia.common.compose.font.toFontFamily
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiSettings
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.PodcastDestinationColumnCountProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.PodcastDestinationFeatureProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.PodcastDestinationRouter
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.ThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.getSystemThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.PremiumLabelStyleProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * The opt-in is needed for testTagsAsResourceId, which is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod", "LongParameterList")
internal fun PodcastDestinationRoot(
    reselect: Flow<Unit>,
    route: MCDPGPodcastDestinationRoute,
    themeType: MCDPGPodcastDestinationThemeType?,
    onFinish: () -> Unit,
    sdkSettings: AmaliaSdkSettings =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaSdkSettings>(),
    destinationSettings: AmaliaDestinationPodcastUiSettings =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaDestinationPodcastUiSettings>(),
    commonDestinationSettings: AmaliaDestinationCommonUiSettings =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaDestinationCommonUiSettings>(),
    audioQueue: AmaliaAudioQueueHolder =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaAudioQueueHolder>(),
    audioIntentFactory: MCDPGAudioIntentFactory =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<MCDPGAudioIntentFactory>(),
    trackingPropertiesProvider: PodcastDestinationTrackingPropertiesProvider =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances")
            .get<PodcastDestinationTrackingPropertiesProvider>(),
) {
    // This local function is handed to the router as a function reference, so the router can open
    // "my list" only through the destination navigator.
    fun navigateToMyList() {
        destinationSettings.navigator.openMyList()
    }

    // This is recomputed on every recomposition because it is not remembered. The let only opens a
    // scope; its argument is ignored.
    val themeData =
        sdkSettings.let { _ ->
            val titleFontFamily = destinationSettings.titleFont?.toFontFamily()
            // Fonts that are not configured stay null and are passed to the theme as null.
            val bodyFontFamily = destinationSettings.bodyFont?.toFontFamily()
            val primaryColor = destinationSettings.primaryColor.toComposeColor()
            val secondaryColor = destinationSettings.secondaryColor.toComposeColor()
            // An explicit theme type always wins. For example, a null themeType resolves to
            // whatever getSystemThemeType() returns for the device.
            val resolvedThemeType = themeType ?: getSystemThemeType()

            ThemeProvider.createThemeData(
                themeType = resolvedThemeType,
                titleFont = titleFontFamily,
                bodyFont = bodyFontFamily,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
            )
        }

    // The host state comes from a composition local, so snackbars posted through that same state
    // are shown by the SnackbarHost below.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current

    // The style depends only on the configured inline image; the let parameter is just a shorter
    // name for destinationSettings.
    val premiumLabelStyle =
        destinationSettings.let { it ->
            PremiumLabelStyleProvider.create(
                premiumLabelInlineImage = it.premiumLabelInlineImage,
            )
        }

    // Unlike the other dependencies, this is not a parameter, so a caller cannot replace it. It
    // always comes from the Koin instance.
    val stringProvider =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<StringProvider>()

    // The let ignores its argument; the value is simply the spacing provider from the common
    // settings.
    val spacedProvider =
        destinationSettings.let { _ ->
            commonDestinationSettings.spacingProvider
        }
    // Theme receives the observed result rather than the raw provider from the settings.
    val currentSpacedProvider = observeSpacingProvider(spacedProvider)

    // The providers are nested so that the theme, router and snackbar host are all composed inside
    // every one of them.
    AmaliaDeviceSizeProvider {
        AmaliaDeviceInfoProvider {
            PodcastDestinationFeatureProvider {
                PodcastDestinationColumnCountProvider {
                    Theme(
                        themeData,
                        premiumLabelStyle,
                        stringProvider,
                        currentSpacedProvider,
                        sdkSettings.formatLocale,
                    ) {
                        // The box fills the screen so the snackbar host can be aligned against its
                        // bottom edge, on top of the router content.
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .semantics {
                                        // Expose test tags as resource ids
                                        testTagsAsResourceId = true
                                    },
                        ) {
                            // The router receives the route's backstack as its navigation state
                            // and the reselect flow. It also receives onFinish and the my-list
                            // callback, which give it its two ways to leave the destination.
                            PodcastDestinationRouter(
                                audioQueue,
                                audioIntentFactory,
                                trackingPropertiesProvider,
                                route.backstack,
                                reselect,
                                onFinish,
                                ::navigateToMyList,
                            )

                            // The host is declared after the router in the same box, so it is
                            // drawn above it. It is aligned bottom-centre with 10 dp of padding.
                            SnackbarHost(
                                snackbarHostState,
                                modifier = Modifier.align(Alignment.BottomCenter).padding(10.dp),
                                snackbar = { snackbarData -> Snackbar(snackbarData) },
                            )
                        }
                    }
                }
            }
        }
    }
}
