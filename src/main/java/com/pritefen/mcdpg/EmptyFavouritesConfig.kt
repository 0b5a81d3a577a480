/*
 * Passes the media favourites settings builder through an empty extension, so using this
 * configurer leaves every favourites setting unchanged; callers reuse the stateless companion
 * instance.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesSettings

internal class EmptyFavouritesConfig : (AmaliaMediaFavouritesSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaMediaFavouritesSettings.Builder) {
        builder.applyFavourites()
    }

    private fun AmaliaMediaFavouritesSettings.Builder.applyFavourites() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyFavouritesConfig()
    }
}
