package app.readlater.podcast

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import com.pritefen.MainApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/**
 * My list's podcasts tab before the saved podcasts have loaded. A JVM of its own: the media SDK's bookmark provider is
 * one per process, bound to the first test's application and its list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class PodcastsBookmarksLoadingTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsProgressNotAnErrorWhileTheListLoads() {
        val application: MainApplication = ApplicationProvider.getApplicationContext()
        val viewModel = PodcastsBookmarksViewModel(AppModule.provideRemoteConfig(), AppModule.provideAuthenticationService(application))

        compose.setContent { PodcastsBookmarksScreen(viewModel = viewModel, onPodcastTap = {}) }
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertExists()
    }
}
