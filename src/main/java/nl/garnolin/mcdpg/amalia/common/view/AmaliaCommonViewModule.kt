/*
 * Builds its settings once, at construction, by applying the caller's lambda to a fresh
 * AmaliaCommonViewSettings.Builder. It then hands the commonViewModules Koin list to the module
 * system.
 */
package nl.garnolin.mcdpg.amalia.common.view

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.view.di.commonViewModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Amalia common view module
 */
public class AmaliaCommonViewModule public constructor(
    settingsBuilder: AmaliaCommonViewSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaCommonViewSettings>(AmaliaCommonViewSettings.Builder().apply(settingsBuilder).build()) {

    /**
     * The set comes from ModuleDependencies.create() called with no arguments.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.create()

    override fun provideKoinModules(): List<Module> = commonViewModules

    /**
     * Registration needs no extra work here.
     */
    override fun onRegistered(): Unit = Unit

    /**
     * Install needs no extra work here either.
     */
    override fun install(context: Context): Unit = Unit
}
