/*
 * Registers the legacy player state as an Amalia module. Its settings are built from the caller's
 * block when the module is constructed, its Koin definitions come from playerLegacyStateModules,
 * and it requires no other module.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.state

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.legacy.state.di.playerLegacyStateModules
import org.koin.core.module.Module

/**
 * The legacy player's state: content, ad and progress state and its listeners.
 */
public class AmaliaPlayerLegacyStateModule(
    settingsBuilder: AmaliaPlayerLegacyStateSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaPlayerLegacyStateSettings>(
    AmaliaPlayerLegacyStateSettings.Builder().apply(settingsBuilder).build()
) {
    override fun provideKoinModules(): List<Module> = playerLegacyStateModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    /**
     * Both install and onRegistered do nothing, so only the Koin definitions take effect.
     */
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
