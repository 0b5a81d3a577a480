/*
 * Runs the media worker on a small file in the app's files folder, using the input its own
 * `buildWorkRequest` makes from the file's URI. It then checks that `IxreRixFileManager` holds
 * exactly one cached copy, with the same bytes, and clears the cache at the end.
 */
package com.pritefen.bralavio

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.ixrerix.IxreRixFileManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaCompressorWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun anAttachmentIsCopiedIntoTheReportFolderForTheUpload() = runBlocking {
        // A small file with fixed content, so the cached copy can be compared byte for byte.
        val clip = File(context.filesDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        val request = MediaCompressorWorker.buildWorkRequest(Uri.fromFile(clip))
        val worker = TestListenableWorkerBuilder<MediaCompressorWorker>(context)
            .setInputData(request.workSpec.input)
            .build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        val fileManager = IxreRixFileManager(context)
        // `single()` fails unless the worker left exactly one cached file.
        val cached = fileManager.getCachedFiles(context)!!.single()
        // A file URI has no MIME type, so the copy goes the video way and its name ends in ".null".
        assertEquals("clip.mp4.null", cached.name)
        assertArrayEquals(clip.readBytes(), cached.readBytes())
        // Clears the cache so later tests do not find this copy.
        fileManager.clear()
    }
}
