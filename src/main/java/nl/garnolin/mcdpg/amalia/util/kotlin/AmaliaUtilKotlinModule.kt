/*
 * Contributes the utilKotlinModules Koin definitions to the Amalia module system, takes its
 * dependency set from ModuleDependencies.none(), and does no work on registration or install.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.kotlin.di.utilKotlinModules
import org.koin.core.module.Module

/**
 * The settings lambda is applied to a fresh Builder and built inside the constructor call, so the
 * superclass receives finished settings.
 */
class AmaliaUtilKotlinModule(
    settingsBuilder: AmaliaUtilKotlinSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaUtilKotlinSettings>(
        AmaliaUtilKotlinSettings.Builder().apply(settingsBuilder).build(),
    ) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = utilKotlinModules

    override fun onRegistered() {
        // no-op
    }

    override fun install(context: Context) {
        // no-op
    }
}
