package nl.garnolin.mcdpg.amalia.media.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.media.data.di.mediaDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The playback history that the audio features share: what was played, how far, and what to
 * continue.
 */
public class AmaliaMediaDataModule(
    settingsBuilder: AmaliaMediaDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaMediaDataSettings>(
    AmaliaMediaDataSettings.Builder().apply(settingsBuilder).build()
) {
    override fun provideKoinModules(): List<Module> = mediaDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
