package nl.garnolin.mcdpg.amalia.video.modern.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.modern.data.di.videoModernDataModules
import org.koin.core.module.Module

/**
 * The modern video player's data: productions, recommendations, intents and the auth gate.
 * Settings are built once, here, from the caller's block.
 */
public class AmaliaVideoModernDataModule(
    settingsConfigure: AmaliaVideoModernDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaVideoModernDataSettings>(AmaliaVideoModernDataSettings.Builder().apply(settingsConfigure).build()) {

    override fun provideKoinModules(): List<Module> = videoModernDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun install(context: Context) {}

    override fun onRegistered() {}
}
