package nl.garnolin.mcdpg.amalia.video.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.data.di.videoDataModules
import org.koin.core.module.Module

/**
 * The video data shared by the legacy and modern video players.
 * Settings are built once, here, from the caller's block.
 */
public class AmaliaVideoDataModule(
    settingsConfigure: AmaliaVideoDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaVideoDataSettings>(AmaliaVideoDataSettings.Builder().apply(settingsConfigure).build()) {

    override fun provideKoinModules(): List<Module> = videoDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun install(context: Context) {}

    override fun onRegistered() {}
}
