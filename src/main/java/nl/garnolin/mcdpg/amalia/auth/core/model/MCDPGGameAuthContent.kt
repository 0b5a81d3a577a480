package nl.garnolin.mcdpg.amalia.auth.core.model

import kotlinx.parcelize.Parcelize

/**
 * A game the host app is asked to authorise before it opens.
 */
@Parcelize
data class MCDPGGameAuthContent(val gameId: String) : MCDPGAuthContent
