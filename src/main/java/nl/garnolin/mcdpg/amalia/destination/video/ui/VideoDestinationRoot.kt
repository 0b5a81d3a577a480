/*
 * Builds the root screen of the video destination. It makes a navigation backstack from the route
 * and the parser's default page config, and sets the locale, string provider and spacing as
 * composition locals. It then nests a chain of provider wrappers and the destination theme around
 * a full-size box. Inside the box the router draws pages from that backstack, using the reselect
 * flow and finish callback. A snackbar host drawn after the router sits at the bottom center, on
 * top of it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeProvider
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiSettings
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.LocalDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationColumnCountProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationFeatureProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationTypeProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationBackstackFactory
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationPageConfigParser
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationRouter
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.VideoDestinationTheme
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * Each defaulted parameter is fetched from the Koin instance in AmaliaKoinContext whenever the
 * caller omits it. Kotlin evaluates these default expressions on every call, so each recomposition
 * repeats the lookup; passing arguments explicitly skips it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun VideoDestinationRoot(
    reselect: Flow<Unit>,
    route: MCDPGVideoDestinationRoute,
    onFinish: () -> Unit,
    commonSettings: AmaliaDestinationCommonUiSettings = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    destinationModule: AmaliaDestinationVideoUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    destinationSettings: AmaliaDestinationVideoUiSettings = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    pageConfigParser: VideoDestinationPageConfigParser = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    sdkSettings: AmaliaSdkSettings = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    stringProvider: StringProvider = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()
) {
    // The host state is read from an outer composition local rather than created here, so
    // snackbars posted to that shared state appear in the host below.
    val snackBarHostState = LocalAmaliaSnackbarHostState.current

    // Keyed on route, the backstack survives recomposition and is rebuilt only when a route that
    // is not equal to the previous one arrives. A change to pageConfigParser alone does not
    // rebuild it.
    val backstack = remember(route) {
        // The default page config is read only while the backstack is being built, not on every
        // recomposition.
        VideoDestinationBackstackFactory.createBackstack(
            defaultPageConfig = pageConfigParser.getDefaultConfig(),
            route = route,
        )
    }

    // All three values become visible to everything composed inside this block, including the
    // router and the snackbar host's modifiers.
    CompositionLocalProvider(
        LocalLocaleProvider provides sdkSettings.formatLocale,
        LocalStringProvider provides stringProvider,
        LocalDestinationSpacing provides observeSpacingProvider(commonSettings.spacingProvider)
    ) {
        // Each wrapper takes the rest of the tree as its content lambda, so everything from here
        // inward is composed within all the wrappers above it.
        AmaliaDeviceSizeProvider {
            AmaliaDeviceInfoProvider {
                VideoDestinationColumnCountProvider {
                    // The feature set comes from the destination settings, while the destination
                    // type and theme below come from the module.
                    VideoDestinationFeatureProvider(destinationSettings.features) {
                        VideoDestinationTypeProvider(destinationModule.destinationType) {
                            VideoDestinationTheme(destinationModule.theme) {
                                // Setting testTagsAsResourceId here exposes the test tags of the
                                // whole subtree as resource ids to UI automation tools.
                                Box(
                                    modifier = Modifier.fillMaxSize().semantics { testTagsAsResourceId = true },
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The router is composed first so that it draws underneath the
                                    // snackbar host.
                                    VideoDestinationRouter(backstack, reselect, onFinish)
                                    // The 10 dp padding is applied first, then platform spacing,
                                    // then navigation bar insets, so all three offsets add up and
                                    // keep the snackbar clear of the system bar.
                                    SnackbarHost(
                                        hostState = snackBarHostState,
                                        modifier = Modifier.align(Alignment.BottomCenter).padding(10.dp).amaliaPlatformSpacing().navigationBarsPadding(),
                                        snackbar = { snackbarData -> Snackbar(snackbarData) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
