/*
 * Turns a report into a stream of upload states for observers.
 */
package app.ixrerix

import com.pritefen.bralavio.UploadState
import kotlinx.coroutines.flow.Flow

interface IxreRixSender {
    fun send(newReport: IxreRix): Flow<UploadState>
}
