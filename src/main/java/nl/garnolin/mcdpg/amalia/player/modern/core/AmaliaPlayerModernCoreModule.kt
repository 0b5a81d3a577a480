/*
 * Registers the shared modern-player Koin definitions as an Amalia module, with settings built
 * from the caller's block. It needs no other module and does nothing on install or registration.
 */
package nl.garnolin.mcdpg.amalia.player.modern.core

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.core.di.playerModernCoreModules
import org.koin.core.module.Module

/**
 * The core of the modern (media3) players, shared by the audio and video players.
 */
public class AmaliaPlayerModernCoreModule(
    settingsBuilder: AmaliaPlayerModernCoreSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaPlayerModernCoreSettings>(
    AmaliaPlayerModernCoreSettings.Builder().apply(settingsBuilder).build()
) {
    /**
     * These definitions resolve this module back from AmaliaModuleRegistry, so it must be
     * registered before they are first used.
     */
    override fun provideKoinModules(): List<Module> = playerModernCoreModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
