/*
 * Hooks the car data into the SDK's module system. The settings builder runs once in the
 * constructor, and all of the module's work lies in the Koin modules it returns.
 */
package nl.garnolin.mcdpg.amalia.car.data

import android.content.Context
import dependencies.ModuleDependencies as CarDataDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.car.data.di.getCarDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The car's podcast and radio content: its API, repositories and use cases, from Koin.
 */
public class AmaliaCarDataModule(settingsBuilder: AmaliaCarDataSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaCarDataSettings>(AmaliaCarDataSettings.Builder().apply(settingsBuilder).build()) {
    /**
     * Needs no other Amalia module.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = CarDataDependencies.none()

    override fun provideKoinModules(): List<Module> = getCarDataModules()

    /**
     * No setup on install or on registration; Koin provides everything.
     */
    override fun install(context: Context) {}

    override fun onRegistered() {}
}
