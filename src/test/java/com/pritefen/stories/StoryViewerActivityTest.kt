/*
 * Calls the React Native stories module to open the story viewer. It checks that the started
 * intent targets the viewer activity and carries the URL list as an extra. It then builds the
 * viewer from that intent and expects the latest dialog to be an alert whose positive button shows
 * the privacy string.
 */
package com.pritefen.stories

import android.app.Application
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryViewerActivityTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun reactNativeOpensTheStoryViewerWhichWithoutConsentOffersThePrivacySettings() {
        StoriesModule(ReactApplicationContext(application)).showStoryViewer(
            "https://stories.news.example/1", "Regio",
            JavaOnlyArray.of("https://stories.news.example/1", "https://stories.news.example/2"),
        )

        val started = shadowOf(application).nextStartedActivity
        assertEquals(StoryViewerActivity::class.java.name, started.component?.className)
        // The comparison uses an ArrayList because getStringArrayListExtra returns one. The first
        // URL, also passed on its own, appears in the list as well.
        assertEquals(arrayListOf("https://stories.news.example/1", "https://stories.news.example/2"), started.getStringArrayListExtra("url_list"))

        // Only the viewer's setup runs between the start and the dialog check, so the dialog comes
        // from that setup.
        Robolectric.buildActivity(StoryViewerActivity::class.java, started).setup()

        // getLatestDialog returns the most recently shown dialog, and the cast fails the test if
        // that dialog is not an AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(application.getString(R.string.privacy), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
    }
}
