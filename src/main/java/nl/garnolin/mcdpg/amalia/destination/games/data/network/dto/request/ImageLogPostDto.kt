package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request

/**
 * An image log for the games backend: the game's tag, the log entries and the image as JPEG
 * bytes; sent as a multipart form.
 */
class ImageLogPostDto(
    val gameTag: String,
    val log: Map<String, String>,
    val fileBytes: ByteArray,
)
