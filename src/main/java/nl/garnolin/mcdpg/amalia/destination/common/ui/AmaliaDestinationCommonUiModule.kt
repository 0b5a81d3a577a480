package nl.garnolin.mcdpg.amalia.destination.common.ui

import android.content.Context
import dependencies.AmaliaCommonDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.common.ui.di.getDestinationCommonUiModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

public class AmaliaDestinationCommonUiModule(settingsBuilder: AmaliaDestinationCommonUiSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaDestinationCommonUiSettings>(AmaliaDestinationCommonUiSettings.Builder().apply(settingsBuilder).build()) {

    override fun provideKoinModules(): List<Module> = getDestinationCommonUiModules()

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = AmaliaCommonDependencies.implementedBy()

    /**
     * Nothing to set up here; this module contributes only its Koin modules.
     */
    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
