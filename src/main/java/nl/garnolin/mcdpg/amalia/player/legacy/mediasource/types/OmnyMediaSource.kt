/*
 * Describes an Omny audio clip by clip id and organisation id, with the organisation defaulting to
 * the configured Omny organisation. Display fields are read from extra.clip, while the Omny ids
 * come straight from the constructor fields, so the ids are available before any clip metadata is
 * set.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import java.util.HashMap
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.model.NetworkState

/**
 * Omny.fm based audio source.
 */
data class OmnyMediaSource
    (
    var clipId: String,
    var organisationId: String = MCDPGConfiguration.omnyOrganisationId
) : AudioAmaliaMediaSource(TYPE) {

    var fetchState: NetworkState = NetworkState.Idle

    override val title: String?
        get() = extra?.clip?.title

    override val subtitle: String?
        get() = extra?.clip?.subtitle

    override val imageUrl: String?
        get() = extra?.clip?.imageUrl

    override val isMetaDataAvailable: Boolean
        get() = extra?.clip != null

    override fun toMap(): HashMap<String, Any?> = super.toMap().apply {
        put(KEY_CLIP_ID, clipId)
        put(KEY_ORGANISATION_ID, organisationId)
        put(KEY_FETCH_STATE, fetchState.toMap())
    }

    // Includes the organisation, so organisation "o1" with clip "c9" gives "omny:o1:c9", and the
    // same clip id under two organisations yields two different identifiers.
    override val uniqueIdentifier: String
        get() = "$TYPE:$organisationId:$clipId"

    override val omnyClipId: String
        get() = clipId

    override val omnyOrgId: String
        get() = organisationId

    companion object {
        /** Static type identifier */
        const val TYPE = "omny"

        const val KEY_CLIP_ID = "clipId"
        /**
         * The map key is spelled "organizationId", unlike the property name, so readers of the map
         * must use this spelling.
         */
        const val KEY_ORGANISATION_ID = "organizationId"
        const val KEY_FETCH_STATE = "fetchState"
    }
}
