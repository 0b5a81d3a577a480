/*
 * Declares the model module: its settings are built once, at construction, by applying the
 * caller's lambda to a fresh Builder. It hands Koin the bindings from playerModernModelModules.
 * Its registration and install hooks do nothing, and the modules it requires come from
 * ModuleDependencies.
 */
package nl.garnolin.mcdpg.amalia.player.modern.model

import android.content.Context
import kotlin.reflect.KClass
import dependencies.ModuleDependencies as ModelDependencies
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.model.di.playerModernModelModules
import org.koin.core.module.Module

class AmaliaPlayerModernModelModule(
    settingsBuilder: AmaliaPlayerModernModelSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaPlayerModernModelSettings>(
    AmaliaPlayerModernModelSettings.Builder().apply(settingsBuilder).build()
) {

    override fun onRegistered() {
    }

    override fun install(context: Context) {
    }

    /**
     * This uses the same dependencies.ModuleDependencies import as the tracking module, only under
     * another alias.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        ModelDependencies.dependencies()

    override fun provideKoinModules(): List<Module> =
        playerModernModelModules
}
