/*
 * Carries the host app's subscription provider into the push provider module. The internal
 * constructor leaves the Builder's build() as the only public way to make these settings.
 */
package nl.garnolin.mcdpg.amalia.push.provider

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider

/**
 * Holds the host app's subscription provider, which the module's Koin bindings hand on.
 */
class AmaliaPushProviderSettings internal constructor(
    val pushSubscriptionProvider: MCDPGPushSubscriptionProvider,
) : AmaliaModuleSettings {
    /**
     * The provider is required up front but stays a var, so a configure block can replace it
     * before build() runs.
     */
    @AmaliaModuleDsl
    class Builder(var pushSubscriptionProvider: MCDPGPushSubscriptionProvider) {
        fun build(): AmaliaPushProviderSettings = AmaliaPushProviderSettings(pushSubscriptionProvider)
    }
}
