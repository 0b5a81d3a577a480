/*
 * Installs the SDK with a module whose required dependency, AmaliaPersistenceModule, is not in the
 * list. The install must throw a message naming both the missing module and the module that needs
 * it. It must not call that module's completion hook, and the module must still be registered.
 */
package nl.garnolin.mcdpg.amalia.sdk.module

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox and so a fresh AmaliaSdk.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.sdk.module"])
class AmaliaModuleInstallerTest {
    /**
     * A module that provides no Koin modules and does nothing on install; only its declared
     * dependency and its completion flag matter.
     */
    private class NeedsPersistence : AmaliaModule<AmaliaUtilKotlinSettings>(AmaliaUtilKotlinSettings.Builder().build()) {
        /**
         * Set only by onInstallationCompleted, so it shows whether installation reached that hook.
         */
        var completed = false
        override fun provideKoinModules(): List<Module> = emptyList()
        override fun onRegistered() = Unit
        override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = setOf(AmaliaPersistenceModule::class)
        override fun install(context: Context) = Unit
        override fun onInstallationCompleted() {
            completed = true
        }
    }

    @Test
    fun installRefusesModulesWhoseDependencyIsMissing() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val needsPersistence = NeedsPersistence()

        val error = assertThrows(AmaliaInstallationException::class.java) {
            AmaliaSdk.install(
                context,
                AmaliaSdkSettings.Builder("brand").build(),
                listOf(AmaliaUtilKotlinModule {}, needsPersistence),
                koinLogger = EmptyLogger(),
            )
        }

        // The message uses simple class names: "Missing: <dependency> - required by: <dependent>".
        assertTrue(error.message!!.contains("Missing: AmaliaPersistenceModule - required by: NeedsPersistence"))
        // Still false, so the failed install stopped before any completion hook ran on this
        // module.
        assertEquals(false, needsPersistence.completed)
        // Installed modules are still registered, so a lookup names what is there.
        assertTrue(AmaliaSdk.moduleRegistry.get(NeedsPersistence::class) === needsPersistence)
    }
}
