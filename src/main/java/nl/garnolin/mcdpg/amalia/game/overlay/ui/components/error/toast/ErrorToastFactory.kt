/*
 * Maps a failure to open a game onto a localized message and wraps it in a long toast.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast

import android.content.Context
import android.widget.Toast
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * The toast shown when a game can't be opened, with the same messages as the overlay's snackbars.
 */
internal class ErrorToastFactory(
    private val context: Context,
    private val stringProvider: StringProvider,
) {
    fun createFrom(e: Throwable): Toast {
        // Both not-found exceptions share one message. A NetworkError gets the short network text.
        // Any other throwable falls back to the generic error.
        val key = when (e) {
            is AmaliaGameNotFoundException, is AmaliaGenreNotFoundException -> StringKey.Media.Game.Error.NotFound
            is AmaliaNetworkException.NetworkError -> StringKey.Common.Error.NetworkShort
            else -> StringKey.Common.Error.Generic
        }
        // makeText only builds the toast, so the caller has to call show() for it to appear.
        return Toast.makeText(context, stringProvider.getString(key), Toast.LENGTH_LONG)
    }
}
