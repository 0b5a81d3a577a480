/*
 * Translates the provider library's subscription namespace into the app's own enum, yielding only
 * AUDIO, VIDEO or GAMES.
 */
package app.push.tagpush

import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace

class TagPushNamespaceMapper {

    fun toNamespace(mcDPGNamespace: MCDPGPushSubscriptionNamespace): TagPushNamespace = when (mcDPGNamespace) {
        MCDPGPushSubscriptionNamespace.Audio -> TagPushNamespace.AUDIO
        MCDPGPushSubscriptionNamespace.Video -> TagPushNamespace.VIDEO
        MCDPGPushSubscriptionNamespace.Games -> TagPushNamespace.GAMES

    }
}
