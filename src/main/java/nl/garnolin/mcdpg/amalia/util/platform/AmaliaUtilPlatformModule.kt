/*
 * Defines the util-platform module for the framework. It builds its settings by applying the
 * caller's lambda to a new builder. It declares the default dependency set and contributes the
 * Koin modules listed in utilPlatformModules, and its registration and install hooks do nothing.
 */
package nl.garnolin.mcdpg.amalia.util.platform

import android.content.Context

import dependencies.ModuleDependencies

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.platform.di.utilPlatformModules

import org.koin.core.module.Module

/**
 * The settings lambda runs once, during construction, before build() creates the settings handed
 * to the base class.
 */
class AmaliaUtilPlatformModule(settingsBuilder: AmaliaUtilPlatformSettings.Builder.() -> Unit) : AmaliaModule<AmaliaUtilPlatformSettings>(
    AmaliaUtilPlatformSettings.Builder().also(settingsBuilder).build()
) {

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return ModuleDependencies.defaultDependencies()
    }

    override fun provideKoinModules(): List<Module> {
        return utilPlatformModules
    }

    override fun onRegistered() {
    }

    override fun install(context: Context) {
    }
}
