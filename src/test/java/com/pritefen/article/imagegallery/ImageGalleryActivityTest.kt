/*
 * Checks that the image gallery opens on the image whose URL it was started with, shows a swipe
 * hint, and finishes when its close control is clicked. `start` only records an intent on the
 * caller's shadow. The test then launches that intent through `ActivityScenario`, so the empty
 * compose rule can find the activity's Compose content.
 */
package com.pritefen.article.imagegallery

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageGalleryActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun opensAtTheTappedImageWithTheSwipeHintAndClosesOnTheCloseControl() {
        // A plain activity built only to act as the context that `start` launches from;
        // Robolectric records the intent instead of opening anything.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val images = listOf(
            Image("file:///nonexistent/stadion.jpg", "Het stadion", "Jan de Vries"),
            Image("file:///nonexistent/fans.jpg", "De fans", "Piet Jansen"),
        )
        // The third argument is the second image's URL, so the gallery should open on "De fans"
        // and not on the first image.
        ImageGalleryActivity.start(caller, images, "file:///nonexistent/fans.jpg")

        // `runCatching` turns a failed `assertExists` into false, so `waitUntil` keeps polling for
        // up to 10 seconds.
        ActivityScenario.launch<ImageGalleryActivity>(shadowOf(caller).nextStartedActivity).use { scenario ->
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("De fans Piet Jansen").assertExists() }.isSuccess }
            compose.onNodeWithText("Swipe voor meer foto's").assertExists()

            // Finds the close control by the label of its click action, not by any visible text.
            compose.onNode(SemanticsMatcher("clicks as Sluiten") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Sluiten" })
                .performClick()
            compose.waitForIdle()
            // `isFinishing` is true only if clicking the control made the activity finish.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
