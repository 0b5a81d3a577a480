/*
 * Declares the audio article UI as a module that can be registered, with settings that are built
 * once at construction and Koin wiring taken from the shared list in the di package.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.article.ui.di.audioArticleUiModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import org.koin.core.module.Module

/**
 * The builder starts from the three required style values, then the caller's lambda adjusts it,
 * and build() fixes the settings handed to the base class.
 */
class AmaliaAudioArticleUiModule(
    color: AmaliaModuleSettingsColor,
    onColor: AmaliaModuleSettingsColor,
    font: AmaliaModuleSettingsFont,
    settingsBuilder: (AmaliaAudioArticleUiSettings.Builder.() -> Unit),
) : AmaliaModule<AmaliaAudioArticleUiSettings>(
        AmaliaAudioArticleUiSettings.Builder(
            color,
            onColor,
            font,
        ).apply(settingsBuilder).build(),
    ) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    /**
     * Registration and installation do no work here; everything this module offers is reached
     * through the Koin modules below.
     */
    override fun onRegistered() {}

    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = audioArticleUiModules
}
