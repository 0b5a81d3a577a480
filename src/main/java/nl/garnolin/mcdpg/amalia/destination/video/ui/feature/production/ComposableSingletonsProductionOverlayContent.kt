/*
 * Holds one composable lambda that draws ProductionOverlayContent with fixed preview state and
 * page config, empty favourites and push-subscription parameters, and callbacks that ignore their
 * arguments. The background colour comes from whatever LocalVideoDestinationColors provides in the
 * composition that runs the lambda.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors

/**
 * Being an object with a val, every read of lambda_1 returns the same lambda instance.
 */
object `ComposableSingletons$ProductionOverlayContentKt` {
    // Preview of the overlay content with no-op callbacks on the themed background.
    internal val lambda_1: @Composable () -> Unit = {
        ProductionOverlayContent(
            previewProductionOverlayContentState,
            previewVideoPageConfig,
            FavouritesParameters.EMPTY,
            PushSubscriptionParameters.EMPTY,
            { },
            { _, _ -> },
            Modifier.background(LocalVideoDestinationColors.current.background)
        )
    }
}
