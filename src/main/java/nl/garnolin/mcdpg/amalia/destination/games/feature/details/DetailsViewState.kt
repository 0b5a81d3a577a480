package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant

/**
 * A game's details page: its details once loaded, the dialogs to show and the error to show.
 */
data class DetailsViewState(
    val details: Details,
    val showFeedbackDialog: Boolean,
    val showPushSubscribedDialog: Boolean,
    val error: Throwable? = null,
) {
    sealed interface Details {
        data object Loading : Details

        data class Ready(
            val info: GameInformation,
            val selectedVariantIndex: Int,
            val variantItems: List<GameVariant>,
            val pushState: PushState,
        ) : Details {
            /**
             * The game's push subscription; Disabled hides it, Loading shows it while it changes.
             */
            enum class PushState {
                Loading,
                Subscribed,
                Unsubscribed,
                Disabled,
            }
        }
    }
}
