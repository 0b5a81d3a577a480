package com.pritefen.bralavio

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ixrerix.IxreRix
import app.ixrerix.IxreRixSender
import kotlinx.coroutines.flow.Flow

/**
 * A class that sends [IxreRix] data to the server by using
 * [IxreRixUploaderWorker] and [MediaCompressorWorker] Android
 * [WorkManager] workers and their scheduling system
 */
class BralaVioRepository constructor(private val appContext: Context) : IxreRixSender {

    /**
     * Send the [IxreRix] data to the server using [IxreRixUploaderWorker] scheduled by
     * the Android [WorkManager]
     */
    override fun send(newReport: IxreRix): Flow<UploadState> {
        // For each media item in the [IxreRix], build a worker request that compresses it
        val mediaCompressionWorkRequests = newReport.mediaUris?.map { imageUri ->
            MediaCompressorWorker.buildWorkRequest(imageUri)
        } ?: listOf()

        // Build the request that sends the description and attached media to the server
        val uploaderWorkRequest = IxreRixUploaderWorker.buildWorkRequest(newReport)

        /**
         * Convert the [WorkInfo] LiveData from the [uploaderWorkRequest] to a state that
         * reflects whether or not the work was successful and expose it as a Kotlin Flow
         */
        val flow = WorkManager.getInstance(appContext)
            .getWorkInfoByIdLiveData(uploaderWorkRequest.id)
            .map { workInfo ->
                when (workInfo?.state) {
                    // Any other state, such as ENQUEUED, BLOCKED or RUNNING, and a null WorkInfo
                    // all map to InProgressState.
                    WorkInfo.State.SUCCEEDED -> UploadState.SuccessState
                    // Cancellation, including from the notification's cancel action, is reported
                    // the same way as a failed upload.
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> UploadState.FailureState
                    else -> UploadState.InProgressState
                }
            }
            .asFlow()

        // Run media compression before the upload when there are attachments
        if (mediaCompressionWorkRequests.isEmpty()) {
            // With no attachments, the upload is enqueued on its own and no compression worker
            // runs.
            WorkManager.getInstance(appContext)
                .enqueue(uploaderWorkRequest)
        } else {
            // The compressions run in parallel, and the upload starts only after all of them
            // succeed. If one fails, WorkManager fails the upload too, and the flow reports
            // FailureState.
            WorkManager.getInstance(appContext)
                .beginWith(mediaCompressionWorkRequests)
                .then(uploaderWorkRequest)
                .enqueue()
        }

        // The flow follows only the upload request, so compression progress shows as
        // InProgressState.
        return flow
    }
}
