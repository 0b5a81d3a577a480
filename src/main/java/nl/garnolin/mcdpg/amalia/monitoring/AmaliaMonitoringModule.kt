/*
 * Defines a monitoring module that contributes monitoringModules to Koin. After installation
 * completes, it resolves AmaliaCrashlytics from Koin and calls setup, which writes a default value
 * for every registered key.
 */
package nl.garnolin.mcdpg.amalia.monitoring

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics
import nl.garnolin.mcdpg.amalia.monitoring.di.monitoringModules

/**
 * The crashlytics lambda is invoked again on every access and may return null, in which case every
 * Crashlytics call is skipped. The settings block runs once on a fresh Builder.
 */
class AmaliaMonitoringModule(
    val crashlytics: () -> FirebaseCrashlytics?,
    settingsBuilder: AmaliaMonitoringSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaMonitoringSettings>(AmaliaMonitoringSettings.Builder().also(settingsBuilder).build()) {
    override fun onRegistered() = Unit

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        emptySet()

    override fun install(context: Context) = Unit

    /**
     * Resolves AmaliaCrashlytics through the shared Koin context rather than through injection.
     */
    override fun onInstallationCompleted() =
        AmaliaKoinContext.getInstance()
            .requireKoin("Inject koin instances")
            .get<AmaliaCrashlytics>()
            .setup()

    override fun provideKoinModules(): List<org.koin.core.module.Module> =
        monitoringModules
}
