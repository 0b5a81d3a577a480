/*
 * Registers the modern video player as an Amalia module: the constructor runs the caller's lambda
 * on a fresh settings builder and hands the built settings to the base class, Koin modules come
 * from playerModernVideoModules, and install and registration do nothing.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video

import android.content.Context

import kotlin.reflect.KClass

import dependencies.ModuleDependencies

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.video.di.playerModernVideoModules

import org.koin.core.module.Module

public class AmaliaPlayerModernVideoModule(
    settingsBuilder: (AmaliaPlayerModernVideoSettings.Builder) -> Unit
) : AmaliaModule<AmaliaPlayerModernVideoSettings>(
    AmaliaPlayerModernVideoSettings.Builder().apply(settingsBuilder).build()
) {
    override fun provideKoinModules(): List<Module> = playerModernVideoModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.required()

    override fun install(context: Context) {}

    override fun onRegistered() {}
}
