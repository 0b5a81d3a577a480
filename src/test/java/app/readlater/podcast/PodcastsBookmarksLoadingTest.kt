package app.readlater.podcast

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import com.pritefen.MainApplication
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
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

    @Test
    @Config(application = android.app.Application::class) // no media SDK: this case takes the list as given
    fun showsAPodcastSavedWhileTheListIsShown() {
        fun saved(id: String, title: String) = MCDPGPodcastBookmark(id, 0, title, "", null, ContentAccessCategory.Free, 0, 0, 0, 0)
        val bookmarks = mutableStateOf(listOf(saved("ep-1", "De eerste aflevering")))
        compose.setContent { PodcastBookmarkList(bookmarks.value, {}, {}, Modifier) }
        bookmarks.value = bookmarks.value + saved("ep-2", "De tweede aflevering")
        compose.onNodeWithText("De tweede aflevering").assertExists()
    }
}
