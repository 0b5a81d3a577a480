/*
 * Configures the auth core module: it holds an auth provider, which defaults to
 * MCDPGDefaultAuthProvider, builds its settings from a caller's lambda and hands them to
 * AmaliaModule. It supplies authModules to Koin and uses the default module dependency set.
 */
package nl.garnolin.mcdpg.amalia.auth.core

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.auth.core.di.authModules
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGDefaultAuthProvider
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The settings lambda runs on a new Builder, and the built settings go straight to the superclass
 * constructor.
 */
class AmaliaAuthCoreModule(
    val authProvider: MCDPGAuthProvider = MCDPGDefaultAuthProvider(),
    settingsBuilder: AmaliaAuthCoreSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaAuthCoreSettings>(
    AmaliaAuthCoreSettings.Builder().apply(settingsBuilder).build()
) {

    override fun provideKoinModules(): List<Module> = authModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaultDependencies()

    /**
     * Installing and registering need no extra work here.
     */
    override fun install(context: Context) = Unit

    override fun onRegistered() = Unit

}
