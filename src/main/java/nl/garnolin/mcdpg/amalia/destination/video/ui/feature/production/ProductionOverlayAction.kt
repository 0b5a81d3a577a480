package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

/** What the production overlay's toolbar and player ask of it. */
sealed interface ProductionOverlayAction {
    data object Close : ProductionOverlayAction

    data object Refresh : ProductionOverlayAction

    data object VideoStarted : ProductionOverlayAction

    data object VideoCompleted : ProductionOverlayAction

    data class ShareProduction(val url: String) : ProductionOverlayAction
}
