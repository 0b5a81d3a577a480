/*
 * Registers the video overlay UI as an Amalia module. The constructor builds its settings from the
 * given theme and the caller's builder block, the Koin modules come from getVideoOverlayUiModules,
 * and install and onRegistered do nothing.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Context
import amalia.modules.all.AmaliaAllModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.di.getVideoOverlayUiModules
import org.koin.core.module.Module
import kotlin.reflect.KClass

public class AmaliaVideoOverlayUiModule(
    private val theme: MCDPGVideoOverlayTheme,
    propertiesBuilder: AmaliaVideoOverlayUiSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaVideoOverlayUiSettings>(
    AmaliaVideoOverlayUiSettings.Builder(theme).apply(propertiesBuilder).build()
) {
    override fun provideKoinModules(): List<Module> {
        return getVideoOverlayUiModules()
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return AmaliaAllModules.modules
    }

    override fun install(context: Context) {
        // Nothing to do.
    }

    override fun onRegistered() {}
}
