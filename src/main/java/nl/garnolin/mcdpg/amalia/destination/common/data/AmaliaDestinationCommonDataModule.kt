package nl.garnolin.mcdpg.amalia.destination.common.data

import android.content.Context
import dependencies.ModuleDependencies as DependencySets
import nl.garnolin.mcdpg.amalia.destination.common.data.di.destinationCommonDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * Amalia module that provides the [AmaliaDestinationCommonDataSettings] shared by destinations using the common data models.
 */
class AmaliaDestinationCommonDataModule(
    settingsConfiguration: AmaliaDestinationCommonDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaDestinationCommonDataSettings>(
        AmaliaDestinationCommonDataSettings
            .Builder()
            .apply(settingsConfiguration)
            .build(),
    ) {
    /**
     * Provides the Koin modules of this module.
     * @see [Koin Module API documentation](https://insert-koin.io/docs/reference/koin-core/modules/)
     */
    override fun provideKoinModules(): List<Module> = destinationCommonDataModules

    /**
     * The dependency set is whatever DependencySets.create() returns; this module adds nothing to
     * it.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        DependencySets
            .create()

    /**
     * Settings are fully built in the constructor, so no setup runs here.
     */
    override fun install(context: Context) {
    }

    /**
     * No action is taken once the module is registered.
     */
    override fun onRegistered() {
    }
}
