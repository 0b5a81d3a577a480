/*
 * Registers the legacy engine with the module system. Its settings come from the builder block
 * applied at construction. Its Koin modules resolve the registered module, its settings, the
 * process-wide legacy pool and the legacy player factory.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.engine

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.di.playerLegacyEngineModules
import org.koin.core.module.Module

/**
 * The legacy (ExoPlayer 2) player engine: its player manager and pool.
 */
public class AmaliaPlayerLegacyEngineModule(
    settingsBuilder: AmaliaPlayerLegacyEngineSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaPlayerLegacyEngineSettings>(
    AmaliaPlayerLegacyEngineSettings.Builder().apply(settingsBuilder).build()
) {
    override fun provideKoinModules(): List<Module> = playerLegacyEngineModules

    /**
     * Depends on no other module, so it can be registered on its own.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
