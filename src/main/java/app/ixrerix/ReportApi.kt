package app.ixrerix

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** A reader's news tip: its texts and media files as one multipart form; a null part is left out. */
interface ReportApi {
    @Multipart
    @POST("reports")
    suspend fun submitReport(
        @Part("description") description: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("phone") phone: RequestBody?,
        @Part("location") location: RequestBody?,
        @Part files: List<MultipartBody.Part?>?,
    )
}
