package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push.AmaliaGamePushState
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewState.Details.Ready.PushState
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination

/**
 * The details page's state from its data, opened on the variant that the navigation asked for (or,
 * for the default or a variant the game does not have, on the one the game's details name).
 */
internal class DetailsViewStateConverter {
    fun from(data: DetailsData, variant: NavigationDestination.Details.Variant): DetailsViewState.Details.Ready {
        val variants = data.details.variants
        val requestedIndex = (variant as? NavigationDestination.Details.Variant.Id)
            ?.let { requested -> variants.items.indexOfFirst { it.variantId == requested.variantId } }
            ?.takeIf { it >= 0 }
        return DetailsViewState.Details.Ready(
            info = data.details.info,
            selectedVariantIndex = requestedIndex ?: variants.selectedVariantIndex,
            variantItems = variants.items,
            pushState = when (data.pushState) {
                AmaliaGamePushState.Subscribed -> PushState.Subscribed
                AmaliaGamePushState.Unsubscribed -> PushState.Unsubscribed
                AmaliaGamePushState.Disabled -> PushState.Disabled
            },
        )
    }
}
