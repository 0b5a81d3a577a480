/*
 * Runs AmaliaAuthGateActivity against a scripted provider and checks what
 * AuthGateLastHistoryRepository holds after each answer. AnsweringProvider returns its mutable
 * answer both when the gate checks and when it requests, but records only requests, so the asked
 * list counts how often the gate really asked. runGate builds the gate with an empty action queue,
 * sets it up and idles the main looper so the gate's suspended calls finish before the test reads
 * the outcome. The SDK is installed once, and the history repository is read from that same Koin
 * container.
 */
package nl.garnolin.mcdpg.amalia.auth.core.view

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.data.AuthGateLastHistoryRepository
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGLiveSportAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.auth.core"])
class AmaliaAuthGateActivityTest {

    /**
     * The answer is a var, so the test can change it between gate runs.
     */
    private class AnsweringProvider(var answer: MCDPGAuthProviderResponse) : MCDPGAuthProvider {
        val asked = mutableListOf<MCDPGAuthContent>()
        /**
         * A check returns the answer without recording it, so the asked list holds requests only.
         */
        override suspend fun checkPlaybackAuthorisation(content: MCDPGAuthContent) = answer
        override suspend fun requestPlaybackAuthorisation(content: MCDPGAuthContent): MCDPGAuthProviderResponse {
            asked += content
            return answer
        }
        /**
         * The flow never emits, so no auth change reaches the gate during the test.
         */
        override fun getAuthChangesFlow(): Flow<Unit> = emptyFlow()
        override suspend fun getLiveSportAuthView(content: MCDPGLiveSportAuthContent): View? = null
    }

    private fun runGate(content: MCDPGAuthContent): AmaliaAuthGateActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = AmaliaAuthGateActivity.newIntent(context, content, AmaliaAuthActionQueue(emptyList()))
        val activity = Robolectric.buildActivity(AmaliaAuthGateActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun asksTheProviderAndRemembersOnlyAnAllowedAnswer() {
        val provider = AnsweringProvider(MCDPGAuthProviderResponse.Success.NotAllowed)
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(AmaliaUtilKotlinModule {}, AmaliaAuthCoreModule(provider) {}),
            koinLogger = EmptyLogger(),
        )
        val history = AmaliaKoinContext.instance.requireKoin("test").get<AuthGateLastHistoryRepository>()
        val podcast = MCDPGAudioAuthContent.Podcast("mc-1")

        // Not allowed: the gate exits, and the next start asks again.
        assertTrue(runGate(podcast).isFinishing)
        // After the NotAllowed answer, the history holds NotAllowed, yet the next run below still
        // asks the provider.
        assertEquals(MCDPGAuthProviderResponse.Success.NotAllowed, history.get(podcast))
        provider.answer = MCDPGAuthProviderResponse.Success.Allowed
        assertTrue(runGate(podcast).isFinishing)
        // Worked count: two runs, and two requests for the same podcast, one per run.
        assertEquals(listOf<MCDPGAuthContent>(podcast, podcast), provider.asked)

        // Allowed is remembered: the gate lets the same content through without asking.
        assertEquals(MCDPGAuthProviderResponse.Success.Allowed, history.get(podcast))
        assertTrue(runGate(podcast).isFinishing)
        // The third run leaves the count at 2, so the stored Allowed answer let the content
        // through without a request.
        assertEquals(2, provider.asked.size)
    }
}
