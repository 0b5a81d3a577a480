/*
 * Checks the terms-of-use screen against a local news backend served from a temporary folder. With
 * an index.json holding HTML, the screen shows that HTML as plain text; with the file deleted, it
 * shows the no-internet text. Firebase is initialized before each test on the plain Application
 * the test configures.
 */
package com.pritefen.settings

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import java.io.File
import java.nio.file.Files
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil
import testutil.initializeFirebase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TermOfUseActivityTest {

    @Before
    fun setUp() {
        initializeFirebase(ApplicationProvider.getApplicationContext())
    }

    /** Starts the screen against a backend serving [data] and returns the text it ends up showing. */
    private fun shownTerms(data: File): String = NewsServer(data).start().use {
        // Each call starts its own server over the same folder and closes it when done, so the
        // second call sees the folder after the file is deleted.
        val activity = Robolectric.buildActivity(TermOfUseActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.term_of_use_text)
        // An empty text view counts as not yet loaded, so the text returned is the first non-empty
        // content the screen shows.
        idleMainLooperUntil { !text.text.isNullOrEmpty() }
        text.text.toString()
    }

    @Test
    fun showsTheTermsFromTheBackendAndTheNoInternetTextWhenTheyCannotBeHad() {
        val data = Files.createTempDirectory("terms").toFile()
        File(data, "terms-and-conditions").mkdirs()
        File(data, "terms-and-conditions/index.json").writeText("""{"html":"<p>Lees de <b>voorwaarden</b></p>"}""")
        // The <p> and <b> tags are rendered instead of shown, leaving only the words. trim drops
        // any whitespace that surrounds them.
        assertEquals("Lees de voorwaarden", shownTerms(data).trim())

        File(data, "terms-and-conditions/index.json").delete()
        assertEquals("Geen internetverbinding", shownTerms(data).trim())
    }
}
