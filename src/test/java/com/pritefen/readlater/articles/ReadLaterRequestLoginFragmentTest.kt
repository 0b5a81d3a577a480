/*
 * Covers the login prompt that read later shows a logged-out reader, reached in two ways. The
 * first test calls the React Native navigation module directly and checks the prompt's texts. The
 * second opens an article, taps the toolbar's read later button and follows the prompt into the
 * login activity. It completes a sign-in against a local sign-in server and returns to the
 * article, which must then be saved. Its finally block closes the sign-in server, clears its
 * address setting and resets the shared authentication state to empty, so later tests start logged
 * out.
 */
package com.pritefen.readlater.articles

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.di.AppModule
import app.di.ReadLaterModule
import com.drasalor.auth.authentication.AuthTokenManager
import com.drasalor.auth.authentication.AuthenticationInfo
import com.drasalor.auth.authentication.IdentityManager
import com.drasalor.auth.authentication.LoginActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.article.ArticlePagerFragment
import com.pritefen.article.CollectionsArticleViewerDialog
import com.pritefen.navigation.NavigationModule
import com.pritefen.toolbar.ArticleDetailToolbar
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import net.pellatix.pipoidcsdk.PipOidc
import network.api.ApiServiceFactory
import news.NewsServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.SignInServer
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil
import testutil.texts

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ReadLaterRequestLoginFragmentTest {

    @Test
    fun aLoggedOutReaderSavingForLaterFromReactNativeIsAskedToLogIn() {
        // The news backend serves the files in this directory and closes when the block ends.
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // onHostResume hands the React context this activity as its resumed host.
            val reactContext = ReactApplicationContext(activity.application).apply { onHostResume(activity) }

            NavigationModule(reactContext).showLoginModalReadLater("h1", "Nieuwe fietsbrug over het kanaal is open")
            // Idling the main looper lets the prompt appear before it is looked up.
            shadowOf(Looper.getMainLooper()).idle()

            // The prompt is looked up in the activity's own fragment manager, with its class's
            // simple name as tag; the cast fails if it is absent.
            val prompt = activity.supportFragmentManager
                .findFragmentByTag(ReadLaterRequestLoginFragment::class.java.simpleName) as ReadLaterRequestLoginFragment
            val shown = texts(prompt.requireView())
            // On failure, the message lists every text shown.
            assertTrue(shown.toString(), shown.containsAll(listOf("Later lezen", "Log in om artikelen te bewaren en later te lezen.")))
        }
    }

    @Test
    fun aLoggedOutReaderSavingAnArticleForLaterLogsInThroughThePromptAndTheArticleIsSaved() {
        val signIn = SignInServer().start()
        // The login base address is set from the running sign-in server before any screen is
        // built.
        System.setProperty(IdentityManager.LOGIN_BASE_URL_SETTING, signIn.baseUrl)
        try {
            NewsServer(File("src/test/resources/start/news")).start().use {
                val main = Robolectric.buildActivity(MainActivity::class.java).setup()
                val activity = main.get()
                // The article viewer opens with h1 as its only and selected article.
                activity.navController.navigate(R.id.action_global_articleViewFragment, bundleOf("articleIds" to arrayOf("h1"), "selectedArticleId" to "h1"))
                // articlePage returns null until exactly one viewer exists, so this waits until
                // one is there and resumed.
                idleMainLooperUntil { articlePage(activity)?.isResumed == true }

                // Logged out, read later behind a login (remote config's default): the toolbar's tap asks to log in.
                val toolbar = activity.findViewById<ArticleDetailToolbar>(R.id.article_detail_toolbar)
                // Runs the read later item's action as a tap would.
                toolbar.menu.performIdentifierAction(R.id.readLaterButton, 0)
                shadowOf(Looper.getMainLooper()).idle()
                // On this path the prompt lives among the nav host's children; single() fails
                // unless exactly one is there.
                val prompt = navHost(activity).childFragmentManager.fragments.filterIsInstance<ReadLaterRequestLoginFragment>().single()
                prompt.requireView().findViewById<View>(R.id.action_button).performClick()

                // The login screen covers the article while the reader logs in on the sign-in page.
                val loginIntent = generateSequence { shadowOf(activity).nextStartedActivity }.last()
                // generateSequence drains every activity started so far and last() keeps the
                // latest, the login screen's intent; the article's activity is then paused and
                // stopped, as a covered activity would be.
                main.pause().stop()
                val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup()
                // The login activity starts another activity for the sign-in page; peeking leaves
                // it queued for the read below.
                idleMainLooperUntil { shadowOf(login.get()).peekNextStartedActivity() != null }
                // The sign-in server signs in this address when its page is requested.
                signIn.signedInEmail = "reader@mail.example"
                // That activity carries the sign-in address as a URL extra; browse requests it and
                // returns the redirect target, which PipOidc receives as the custom tab's return
                // deep link.
                PipOidc.onCustomTabCallbackDeeplink(Uri.parse(browse(shadowOf(login.get()).nextStartedActivity.getSerializableExtra("loginUrl") as URL)))
                // Handling the callback is expected to finish the login activity.
                idleMainLooperUntil { login.get().isFinishing }
                login.pause().stop().destroy()
                // Back on the article, the prompt resumes and hands the article back to its page, which saves it.
                main.restart().resume()

                val application = activity.application as MainApplication
                // Built from the same providers as the app, so it reads the app's database.
                val readLater = ReadLaterModule.provideReadLaterRepository(
                    ReadLaterModule.provideReadLaterDao(AppModule.provideAppDatabase(application)),
                    Dispatchers.IO,
                    ReadLaterModule.provideReadLaterNetworkService(ApiServiceFactory),
                )
                // The save happens in the background after resume; this polls until h1 is in read
                // later.
                idleMainLooperUntil { runBlocking { readLater.isArticleSavedToReadLater("h1") } }
                assertTrue(runBlocking { readLater.isArticleSavedToReadLater("h1") })
            }
        } finally {
            signIn.close()
            System.clearProperty(IdentityManager.LOGIN_BASE_URL_SETTING)
            (AuthTokenManager.getAuthenticationState() as MutableStateFlow).value = AuthenticationInfo.empty()
        }
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * Looks for the article viewer among the pager's child fragments; the result is null while
     * there is none, or more than one.
     */
    private fun articlePage(activity: MainActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<ArticlePagerFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<CollectionsArticleViewerDialog>().singleOrNull()

    /**
     * Redirects are not followed, so the Location header holds the first redirect target; !!
     * throws when the reply has none.
     */
    private fun browse(url: URL): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build()).execute()
            .use { it.header("Location")!! }
}
