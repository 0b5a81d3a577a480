package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.converter

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request.ImageLogPostDto

/**
 * Converting an [ImageLogPostDto] to the multipart form that the backend takes: the tag, the log
 * as a JSON object, and the image as a JPEG file.
 */
class MultiPartDataConverter {
    fun from(dto: ImageLogPostDto): MultiPartFormDataContent = MultiPartFormDataContent(
        formData {
            append("gameTag", dto.gameTag)
            append("log", Json.encodeToString(dto.log))
            append(
                "file",
                dto.fileBytes,
                Headers.build {
                    append(HttpHeaders.ContentType, ContentType.Image.JPEG.toString())
                    append(HttpHeaders.ContentDisposition, "filename=\"${dto.gameTag}.jpg\"")
                },
            )
        },
    )
}
