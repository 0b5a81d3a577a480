package nl.garnolin.mcdpg.amalia.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.CancelableActionsQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process install
// starts from a fresh AmaliaSdk whatever other tests ran before.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.sdk"])
class AmaliaSdkTest {
    @Test
    fun installLoadsModulesIntoIsolatedKoinAndRefusesSecondInstall() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val settings = AmaliaSdkSettings.Builder("brand").apply { locale = "fr-BE" }.build()
        val module = AmaliaUtilKotlinModule {}

        AmaliaSdk.install(context, settings, listOf(module), koinLogger = EmptyLogger())

        assertTrue(AmaliaSdk.isInstalled)
        val koin = AmaliaKoinContext.instance.requireKoin("test")
        assertSame(module, koin.get<AmaliaModuleRegistry>().get(AmaliaUtilKotlinModule::class))
        assertSame(module, koin.get<AmaliaUtilKotlinModule>())
        assertEquals(settings, koin.get<AmaliaSdkSettings>())
        assertEquals("fr", settings.language)
        assertNotNull(koin.get<CancelableActionsQueue.Factory>())
        // The SDK's Koin stays apart from the host app's global Koin.
        assertNull(GlobalContext.getOrNull())

        assertThrows(AmaliaInstallationException::class.java) {
            AmaliaSdk.install(context, settings, listOf(AmaliaUtilKotlinModule {}), koinLogger = EmptyLogger())
        }
    }
}
