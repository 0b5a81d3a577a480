package nl.garnolin.mcdpg.amalia.player.compat

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.compat.di.playerCompatModules
import player.modules.ModuleRegistry
import org.koin.core.module.Module

/**
 * A module for enabling player compat.
 *
 * @param settingsBuilder The lambda with which you can construct the [AmaliaPlayerCompatSettings].
 *
 */
public class AmaliaPlayerCompatModule(
    settingsBuilder: AmaliaPlayerCompatSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaPlayerCompatSettings>(
    settings = AmaliaPlayerCompatSettings.Builder().apply(settingsBuilder).build()
) {

    /**
     * The required set is read from ModuleRegistry on every call rather than fixed here.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleRegistry.modules

    override fun provideKoinModules(): List<Module> = playerCompatModules

    /**
     * Install and registration need no setup; this module contributes only its settings and the
     * modules from playerCompatModules.
     */
    override fun install(context: Context) {
        // Do nothing
    }

    override fun onRegistered() {
        // Do nothing
    }
}
