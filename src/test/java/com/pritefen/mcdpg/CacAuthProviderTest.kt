package com.pritefen.mcdpg

import androidx.test.core.app.ApplicationProvider
import com.drasalor.auth.authentication.LoginActivity
import com.pritefen.MainApplication
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.data.AuthGateLastHistoryRepository
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGVideoAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

// Its own instrumented package gives this class its own sandbox, so the media SDK is installed, once per
// process, by this test's application (its auth provider on this application's context).
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class], instrumentedPackages = ["com.pritefen.mcdpg"])
class CacAuthProviderTest {

    @Test
    fun `the media SDK's auth gate sends a logged-out reader of a login video to the app's login`() {
        val application = ApplicationProvider.getApplicationContext<MainApplication>()
        val video = MCDPGVideoAuthContent.Authenticated("p-login")

        // The application installed the SDK with its own provider; the SDK's gate asks it.
        val gate = Robolectric.buildActivity(
            AmaliaAuthGateActivity::class.java,
            AmaliaAuthGateActivity.newIntent(application, video, AmaliaAuthActionQueue(emptyList())),
        ).setup().get()
        idleMainLooperUntil { gate.isFinishing }

        assertEquals(LoginActivity::class.java.name, shadowOf(application).nextStartedActivity?.component?.className)
        val history = AmaliaKoinContext.instance.requireKoin("test").get<AuthGateLastHistoryRepository>()
        assertEquals(MCDPGAuthProviderResponse.Success.NotAllowed, history.get(video))
    }
}
