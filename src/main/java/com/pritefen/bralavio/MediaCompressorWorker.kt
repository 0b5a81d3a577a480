/*
 * Copies and compresses one media item into the cache that IxreRixUploaderWorker later reads, and
 * shows a progress notification while doing so. The URI travels as a string in the input data:
 * buildWorkRequest writes it and doWork parses it back, so both must use the same key.
 */
package com.pritefen.bralavio

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ixrerix.IxreRixFileManager
import app.ixrerix.IxreRixNotifier
import app.ixrerix.UriFileCopier

/**
 * Compresses one attached media item. BralaVioRepository enqueues one of these per item, ahead
 * of the upload worker.
 */
class MediaCompressorWorker(
    private val appContext: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        val compressionUri = workerParameters.inputData.getString(IMAGE_COMPRESSION_URI_KEY)
        val uri = Uri.parse(compressionUri)
        val fileCopier = UriFileCopier(appContext)
        val fileManager = IxreRixFileManager(appContext)

        IxreRixNotifier(applicationContext).showProgressNotification()
        fileManager.copyAndCompressFile(uri, fileCopier)

        // Success is returned without checking the copy. This lets WorkManager start the chained
        // upload, which sends whatever files the cache holds.
        return Result.success()
    }

    companion object {
        private const val IMAGE_COMPRESSION_URI_KEY = "compressionUriKey"

        fun buildWorkRequest(uri: Uri): OneTimeWorkRequest {
            val workRequestBuilder = OneTimeWorkRequestBuilder<MediaCompressorWorker>()
            val workData = workDataOf(
                IMAGE_COMPRESSION_URI_KEY to uri.toString()
            )
            workRequestBuilder.setInputData(workData)
            return workRequestBuilder.build()
        }
    }
}
