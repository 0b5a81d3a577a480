/*
 * Pairs an organisation id with a playlist id, both immutable.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

class OmnyPlaylist(val organisationId: String, val playlistId: String)
