package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Picks the snackbar for a failure: the no-internet one when the network could not be reached,
 * else the generic retry one.
 */
internal class AmaliaSnackbarVisualsFactory(private val stringProvider: StringProvider) {
    fun createFrom(e: Throwable): AmaliaSnackbarVisuals =
        when (e) {
            is AmaliaNetworkException.NetworkError -> NoInternetSnackbarVisuals(stringProvider)
            else -> GenericRetryErrorSnackbarVisuals(stringProvider)
        }
}
