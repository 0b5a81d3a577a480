/*
 * Registers the modern video UI as an Amalia module. The constructor applies the caller's lambda
 * to a fresh settings builder and hands the built settings to the base class. Dependencies come
 * from ModuleDependencies and Koin modules from getVideoModernUiModules.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.di.getVideoModernUiModules

public class AmaliaVideoModernUiModule(
    public val theme: MCDPGVideoThemeData,
    settingsBuilder: AmaliaVideoModernUiSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaVideoModernUiSettings>(AmaliaVideoModernUiSettings.Builder().apply(settingsBuilder).build()) {

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        ModuleDependencies.requiredModules()

    override fun install(context: Context) {
        // No-op
    }

    override fun onRegistered() {
        // No-op
    }

    override fun provideKoinModules() = getVideoModernUiModules()
}
