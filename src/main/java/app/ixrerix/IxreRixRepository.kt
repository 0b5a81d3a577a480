/*
 * Sends a report and its cached files as one multipart request and reports how many files were
 * attached. Text fields become optional plain parts, non-empty files become parts named files, and
 * any exception becomes ApiResult.Error.
 */
package app.ixrerix

import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import network.api.ApiServiceFactory
import com.pritefen.bralavio.IxreRixResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import result.ApiResult

class IxreRixRepository {

    /**
     * Guesses the MIME type from the file name's extension; an unknown extension leaves the part
     * without a content type. Empty files yield null, and each file is read fully into memory.
     */
    private fun createFilePart(file: File): MultipartBody.Part? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.toUri().toString())
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (file.length() == 0L) return null
        val fileReqBody = file.readBytes().toRequestBody(mimeType?.toMediaType())
        return MultipartBody.Part.createFormData("files", file.name, fileReqBody)
    }

    suspend fun submitIxreRix(ixreRix: IxreRix, files: Array<File>?): ApiResult<IxreRixResponse> {
        return withContext(Dispatchers.IO){
            try {
                // mapNotNull drops empty files, so only real parts are counted and sent.
                val filesPart = files?.mapNotNull { createFilePart(it) }
                // Counts are taken before sending: two files with one empty give total 2, uploaded
                // 1, success false, while null files give 0, 0, true.
                val totalFiles = files?.size ?: 0
                val uploadedFiles = filesPart?.size ?: 0
                val success = totalFiles == uploadedFiles
                val ixreRixResponse = IxreRixResponse(totalFiles, uploadedFiles, success)
                val statusService = ApiServiceFactory.createStatusService()
                val descriptionPart: RequestBody? = ixreRix.description?.toRequestBody()
                val namePart: RequestBody? = ixreRix.name?.toRequestBody()
                val emailPart: RequestBody? = ixreRix.email?.toRequestBody()
                val phonePart: RequestBody? = ixreRix.phone?.toRequestBody()
                val locationPart: RequestBody? = ixreRix.location?.toRequestBody()

                val response = statusService.submitReport(descriptionPart, namePart, emailPart, phonePart, locationPart, filesPart)
                // Success is returned whenever submitReport does not throw, and it carries the
                // locally computed counts.
                return@withContext ApiResult.Success(ixreRixResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ApiResult.Error(e)
            }

        }
    }
}
