package com.pritefen.readlater.articles

import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.navigation.NavigationModule
import java.io.File
import news.NewsServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.texts

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ReadLaterRequestLoginFragmentTest {

    @Test
    fun aLoggedOutReaderSavingForLaterFromReactNativeIsAskedToLogIn() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val reactContext = ReactApplicationContext(activity.application).apply { onHostResume(activity) }

            NavigationModule(reactContext).showLoginModalReadLater("h1", "Nieuwe fietsbrug over het kanaal is open")
            shadowOf(Looper.getMainLooper()).idle()

            val prompt = activity.supportFragmentManager
                .findFragmentByTag(ReadLaterRequestLoginFragment::class.java.simpleName) as ReadLaterRequestLoginFragment
            val shown = texts(prompt.requireView())
            assertTrue(shown.toString(), shown.containsAll(listOf("Later lezen", "Log in om artikelen te bewaren en later te lezen.")))
        }
    }
}
