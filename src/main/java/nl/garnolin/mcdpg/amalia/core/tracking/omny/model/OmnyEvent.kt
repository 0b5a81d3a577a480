/*
 * Holds one Omny playback event; every field starts empty or zero except the organisation id,
 * which is read from configuration when the event is constructed.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny.model

import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration

class OmnyEvent {
    var type: String = ""
    var organizationId: String = MCDPGConfiguration.omnyOrganisationId
    var clipId: String = ""
    var position: Float = 0f
    var seqNumber: Int = 0
    var timestamp: Long = 0
    var sessionId: String = ""
}
