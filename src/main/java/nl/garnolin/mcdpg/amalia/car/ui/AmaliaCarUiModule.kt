/*
 * Plugs the car UI into the module system: settings are built from the caller's DSL block at
 * construction, the Koin modules come from getCarModules, and only after installation completes is
 * the car media session delegate fetched from Koin and handed to the shared callback registry.
 * Registration and install do nothing.
 */
package nl.garnolin.mcdpg.amalia.car.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.car.ui.browser.CarMediaSessionCallbackDelegate
import nl.garnolin.mcdpg.amalia.car.ui.di.getCarModules
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.callback.MediaSessionCallbackDelegateRegistry
import org.koin.core.module.Module

public class AmaliaCarUiModule(
    settingsBuilder: AmaliaCarUiSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaCarUiSettings>(
    AmaliaCarUiSettings.Builder().apply(settingsBuilder).build()
) {

    override fun onRegistered() {
        // No implementation required.
    }

    override fun install(context: Context) {
        // No implementation required.
    }

    override fun onInstallationCompleted() {
        registerCarMediaLibraryCallback()
    }

    override fun provideKoinModules(): List<Module> = getCarModules()

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.requiredModules()

    private fun registerCarMediaLibraryCallback() {
        AmaliaKoinContext.instance
            .requireKoin("Inject koin instances")
            .get<MediaSessionCallbackDelegateRegistry>()
            .apply {
                val value = AmaliaKoinContext.instance
                    .requireKoin("Inject koin instances")
                    .get<CarMediaSessionCallbackDelegate>()
                // From here the registry's delegate is the Koin-provided
                // CarMediaSessionCallbackDelegate, which serves car library browsing, search and
                // item resolution.
                setDelegate(value)
            }
    }
}
