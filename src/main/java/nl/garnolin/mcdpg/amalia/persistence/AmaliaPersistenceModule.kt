/*
 * Builds persistence settings from a caller-supplied builder lambda and passes them to the
 * AmaliaModule base, which exposes them as settings. The Koin definitions come from
 * persistenceModules; registration and install do nothing, and no other module is required.
 */
package nl.garnolin.mcdpg.amalia.persistence

import android.content.Context
import dependencies.ModuleDependencies as AmaliaDependencies
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.persistence.di.persistenceModules
import kotlin.reflect.KClass

/**
 * The lambda runs on a fresh Builder before build(), so the settings are fixed once the module is
 * constructed.
 */
class AmaliaPersistenceModule(settingsBuilder: AmaliaPersistenceSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaPersistenceSettings>(
        AmaliaPersistenceSettings.Builder()
            .apply(settingsBuilder)
            .build()
    ) {
    override fun onRegistered() = Unit

    override fun provideKoinModules() = persistenceModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = AmaliaDependencies.none()
    override fun install(context: Context) = Unit
}
