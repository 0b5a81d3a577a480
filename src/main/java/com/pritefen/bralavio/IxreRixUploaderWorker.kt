/*
 * Uploads a report as a foreground WorkManager job and builds the request that carries the
 * report's text fields. doWork rebuilds the report from input data and replaces any existing
 * notification with a foreground one tied to a cancel intent. It then submits the report with the
 * media files cached by IxreRixFileManager, which MediaCompressorWorker fills when it runs earlier
 * in the chain. Either outcome shows a result notification, logs an analytics event and clears the
 * cache, then returns success or failure to WorkManager.
 */
package com.pritefen.bralavio

import android.content.Context
import android.util.Log
import analytics2.AnalyticsService2
import result.ApiResult
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ixrerix.IxreRix
import app.ixrerix.IxreRixFileManager
import app.ixrerix.IxreRixNotifier
import app.ixrerix.IxreRixRepository

class IxreRixUploaderWorker(
    private val appContext: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        // getString returns null for any absent key, so every field of the rebuilt report may be
        // null.
        val description = workerParameters.inputData.getString(DESCRIPTION_KEY)
        val name = workerParameters.inputData.getString(NAME_KEY)
        val email = workerParameters.inputData.getString(EMAIL_KEY)
        val phone = workerParameters.inputData.getString(PHONE_KEY)
        val location = workerParameters.inputData.getString(LOCATION_KEY)

        val ixreRixData = IxreRix(description, name, email, phone, location)

        val ixreRixRepository = IxreRixRepository()

        val ixreRixNotifier = IxreRixNotifier(applicationContext)
        ixreRixNotifier.cancelNotification()

        // The intent cancels this work request by its id, and it is handed to the notifier that
        // builds the foreground notification.
        val cancelIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)
        val foregroundInfo = ixreRixNotifier.createForegroundInfo(cancelIntent)

        // Run this worker in the foreground while the report is uploaded
        setForeground(foregroundInfo)

        val ixreRixFileManager = IxreRixFileManager(applicationContext)
        // The result may be null; it is passed as is to submitIxreRix and counted as zero files in
        // analytics.
        val files = ixreRixFileManager.getCachedFiles(appContext)

        val mediaFiles = files?.let{ foundFiles -> foundFiles }
        mediaFiles?.indices?.forEach { index ->
            Log.e("IxreRixFileManager", "file $index size: ${mediaFiles[index].length()}")
        }

        val result = ixreRixRepository.submitIxreRix(ixreRixData, mediaFiles)

        return when (result) {
            is ApiResult.Success -> {
                ixreRixNotifier.showNotification(
                        R.string.upload_done_title,
                        R.string.upload_done_message
                    )

                logReportEvent("report_news_success", description?.length ?: 0,
                    files?.size ?: 0, result.data)
                // The cache is cleared only after the event is logged, because the logged file
                // count comes from the list read before the upload.
                ixreRixFileManager.clear()

                Result.success()
            }
            is ApiResult.Error -> {
                ixreRixNotifier.showNotification(
                    R.string.upload_failed_title,
                    R.string.upload_failed_message
                )

                logReportEvent("report_news_failure", description?.length ?: 0,
                    files?.size ?: 0)
                ixreRixFileManager.clear()

                Result.failure()
            }
        }
    }

    /**
     * The payload always holds the description length and the media count. The two compression
     * keys are added only when a response is passed, which happens on success. For example, a
     * failure with a 120 character description and 3 files logs just those two entries.
     */
    private fun logReportEvent(
        eventName: String,
        descriptionTextLength: Int,
        mediaItemAmount: Int,
        ixreRixResponse: IxreRixResponse? = null
    ) {
        val logData = hashMapOf<String, Any?>(
            LOG_DESCRIPTION_CHARS_KEY to descriptionTextLength,
            LOG_MEDIA_ITEM_KEY to mediaItemAmount
        )

        ixreRixResponse?.run {
            logData[LOG_IS_MEDIA_COMPRESSION_SUCCEEDED_KEY] = areAllMediaCompressed
            logData[LOG_MEDIA_ITEM_COMPRESSED_KEY] = mediaItemAmountCompressed
        }

        AnalyticsService2.track(eventName, logData)
    }

    companion object {
        /**
         * Media URIs are not put in the input data. The upload reads media from
         * IxreRixFileManager's cached files instead.
         */
        private const val DESCRIPTION_KEY = "description"
        private const val NAME_KEY = "name"
        private const val LOCATION_KEY = "location"
        private const val PHONE_KEY = "phone"
        private const val EMAIL_KEY = "email"

        /**
         * Builds a one-time request with no constraints. BralaVioRepository observes the request's
         * id to turn its WorkInfo into an upload state.
         */
        fun buildWorkRequest(ixreRix: IxreRix): OneTimeWorkRequest {
            val workRequestBuilder = OneTimeWorkRequestBuilder<IxreRixUploaderWorker>()
            val workData = workDataOf(
                DESCRIPTION_KEY to ixreRix.description,
                NAME_KEY to ixreRix.name,
                LOCATION_KEY to ixreRix.location,
                PHONE_KEY to ixreRix.phone,
                EMAIL_KEY to ixreRix.email
            )
            workRequestBuilder.setInputData(workData)
            return workRequestBuilder.build()
        }
    }
}

private const val LOG_DESCRIPTION_CHARS_KEY = "description_character_amount"
private const val LOG_MEDIA_ITEM_KEY = "media_item_amount"
private const val LOG_IS_MEDIA_COMPRESSION_SUCCEEDED_KEY = "are_all_media_compressed"
private const val LOG_MEDIA_ITEM_COMPRESSED_KEY = "media_item_amount_compressed"
