/*
 * Declares OmnyPlaylistFetcher, with one fetch method taking an OmnyPlaylist.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist

import nl.garnolin.mcdpg.amalia.core.core.model.OmnyPlaylist

class OmnyPlaylistFetcher {

    fun fetch(playlist: OmnyPlaylist) {

    }
}
