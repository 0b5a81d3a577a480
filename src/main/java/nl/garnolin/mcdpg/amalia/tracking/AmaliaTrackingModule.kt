/*
 * Defines the tracking module. Its settings are built from a builder lambda at construction, and
 * its install and registration hooks do nothing. It contributes the tracking Koin modules and the
 * dependency set returned by the aliased dependencies object.
 */
package nl.garnolin.mcdpg.amalia.tracking

import android.content.Context
import kotlin.reflect.KClass
import org.koin.core.module.Module
import dependencies.ModuleDependencies as TrackingDependencies
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.tracking.di.trackingModules

public class AmaliaTrackingModule internal constructor(
    settingsBuilder: AmaliaTrackingSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaTrackingSettings>(
    settings = AmaliaTrackingSettings.Builder()
        .apply(settingsBuilder)
        .build()
) {
    override fun install(context: Context) {
        // No-op
    }

    override fun onRegistered() {
    }

    override fun provideKoinModules(): List<Module> {
        return trackingModules
    }

    /**
     * The installer reports each listed class that is absent from the registry as missing.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return TrackingDependencies.requiredDependencies()
    }
}
