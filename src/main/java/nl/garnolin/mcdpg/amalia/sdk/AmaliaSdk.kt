/*
 * Installs the SDK once per process: it starts a shared Koin context on the application context,
 * registers the given settings and the module registry as injectable definitions, then passes the
 * modules to the installer, which was built around that same registry. The isInstalled flag makes
 * any second call fail.
 */
package nl.garnolin.mcdpg.amalia.sdk

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.sdk.module.AmaliaModuleInstaller
import org.koin.android.logger.AndroidLogger
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.dsl.module

object AmaliaSdk {
    /**
     * One registry instance is shared: the installer is built on it, and Koin hands out this same
     * object as a single.
     */
    internal val moduleRegistry = AmaliaModuleRegistry()
    private val moduleInstaller = AmaliaModuleInstaller(moduleRegistry)

    private val amaliaKoin = AmaliaKoinContext.getInstance()

    var isInstalled: Boolean = false
        private set

    fun install(
        context: android.content.Context,
        settings: nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings,
        modules: List<AmaliaModule<*>>,
        containsRn: Boolean = false,
        koinLogger: Logger = AndroidLogger(),
        extraKoinModules: List<Module> = emptyList()
    ) {
        // The flag is set before Koin starts, so even a first call that fails later still makes
        // any retry throw.
        if (isInstalled) {
            throw AmaliaInstallationException("AmaliaSdk has already been installed! It cannot be installed again.")
        }
        isInstalled = true

        // Load the resources for the different classes available from within the Sdk
        val sdkResources =
            listOf(
                module { factory<AmaliaSdkSettings> { settings } },
                module { single<AmaliaModuleRegistry> { moduleRegistry } }
            )

        // Start Koin and load all modules
        val androidContext = context.applicationContext
        amaliaKoin.start(androidContext, koinLogger)
        amaliaKoin.load(sdkResources)

        // Install the Amalia modules
        moduleInstaller.install(
            androidContext,
            modules,
            containsRn,
            amaliaKoin,
            extraKoinModules
        )
    }
}
