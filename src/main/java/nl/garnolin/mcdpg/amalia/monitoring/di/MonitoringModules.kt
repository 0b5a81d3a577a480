/*
 * Collects Koin definitions for monitoring into one list. The first group takes the monitoring
 * module from the module registry and exposes its settings. The second group provides a log-based
 * Monitor, a custom key registry and an AmaliaCrashlytics instance wired from the container.
 */
package nl.garnolin.mcdpg.amalia.monitoring.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringSettings
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlyticsCustomKeyRegistry
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.monitoring.impl.LogMonitor
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Created once per container; it fails with error() if the registry has no entry, and the
        // cast below throws if that entry is another type.
        single<AmaliaMonitoringModule> {
            val moduleRegistry = get<AmaliaModuleRegistry>()
            val module: AmaliaModule<*> = moduleRegistry.get(AmaliaMonitoringModule::class)
                ?: error("No module registered for ${AmaliaMonitoringModule::class}")
            module as AmaliaMonitoringModule
        }

        // A factory, so each injection reads settings again from the singleton module.
        factory<AmaliaMonitoringSettings> {
            val module = get<AmaliaMonitoringModule>()
            module.settings
        }
    }

private val crashlyticsModule =
    module {
        single<Monitor> { LogMonitor() }
        single { AmaliaCrashlyticsCustomKeyRegistry() }
        single {
            // Both arguments are resolved by their parameter types, so each needs a definition in
            // a loaded module.
            AmaliaCrashlytics(
                registry = get(),
                module = get()
            )
        }
    }

public val monitoringModules: List<Module> =
    listOf(
        amaliaModule,
        crashlyticsModule
    )
