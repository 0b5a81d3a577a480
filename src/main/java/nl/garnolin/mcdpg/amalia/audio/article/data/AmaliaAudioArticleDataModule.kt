/*
 * Registers audio article data as a module: settings are built once at construction, Koin
 * definitions come from getAudioArticleDataModules, and registration and install add no work.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.article.data.di.getAudioArticleDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The lambda configures a fresh Builder before build() runs, so settings are fixed before the
 * superclass receives them.
 */
public class AmaliaAudioArticleDataModule(settingsBuilder: (AmaliaAudioArticleDataSettings.Builder) -> Unit) :
    AmaliaModule<AmaliaAudioArticleDataSettings>(
        AmaliaAudioArticleDataSettings.Builder().apply(settingsBuilder).build(),
    ) {
    override fun provideKoinModules(): List<Module> = getAudioArticleDataModules()

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaultDependencies()

    override fun onRegistered() = Unit

    override fun install(context: Context) = Unit
}
