/*
 * Declares the tracking module: its settings are built once, at construction, from the caller's
 * builder lambda. Its Koin bindings come from playerModernTrackingModule. Its registration and
 * install hooks are empty, and the modules it requires are supplied by ModuleDependencies.
 */
package nl.garnolin.mcdpg.amalia.player.modern.tracking

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.di.playerModernTrackingModule
import org.koin.core.module.Module
import dependencies.ModuleDependencies as TrackingDependencies

class AmaliaPlayerModernTrackingModule(
    settingsBuilder: AmaliaPlayerModernTrackingSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaPlayerModernTrackingSettings>(
    AmaliaPlayerModernTrackingSettings.Builder().apply(settingsBuilder).build()
) {

    override fun onRegistered() {
    }

    override fun install(context: Context) {
    }

    /**
     * ModuleDependencies is imported here under the alias TrackingDependencies.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        TrackingDependencies.dependencies()

    override fun provideKoinModules(): List<Module> =
        playerModernTrackingModule
}
