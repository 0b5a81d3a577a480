/*
 * Wraps a caller-supplied push subscription provider as an Amalia module. It builds the module's
 * settings, hands Koin the definitions that resolve them, and does nothing on install or
 * registration.
 */
package nl.garnolin.mcdpg.amalia.push.provider

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.push.provider.di.pushProviderModules
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider
import org.koin.core.module.Module

/**
 * The settings lambda runs on a builder that already holds the provider. build() then produces the
 * settings passed to the base class.
 */
class AmaliaPushProviderModule(
    pushSubscriptionProvider: MCDPGPushSubscriptionProvider,
    settingsBuilder: AmaliaPushProviderSettings.Builder.() -> Unit,
) :
    AmaliaModule<AmaliaPushProviderSettings>(
        AmaliaPushProviderSettings.Builder(pushSubscriptionProvider)
            .also(settingsBuilder)
            .build(),
    ) {
    override fun provideKoinModules(): List<Module> =
        pushProviderModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        ModuleDependencies.defaultModules()

    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
