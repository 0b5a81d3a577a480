/*
 * Posts a Submission combining the fixed output element, the form data and the auction ID as JSON
 * to the host URL, reporting success as a Boolean.
 */
package leadform

import be.pellatix.advertising.banner.leadform.Submission
import app.http2.HttpClient2
import jsonutil.StaticConfigJson
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlin.coroutines.cancellation.CancellationException

class SubmissionConnectionManager(
    private val host: String,
    private val json: Json = JsonProvider.json,
    private val httpClient: HttpClient2 = HttpClient2(5_000L),
    private val output: JsonElement,
) {

    suspend fun submit(formData: JsonElement?, auctionId: String?): Boolean {
        // Every exception except coroutine cancellation, including encoding errors, collapses into
        // false. Cancellation is rethrown.
        return try {
            // formData and auctionId may be null and are passed into Submission as they are.
            val submission = Submission(output, formData, auctionId)
            val content = StaticConfigJson.encode(submission, json)
            // Success means only that post3 returned without throwing; its result is not
            // inspected.
            httpClient.post3(host, body = content, contentType = "application/json", timeout = 5000)
            true
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            false
        }
    }

    companion object {}
}
