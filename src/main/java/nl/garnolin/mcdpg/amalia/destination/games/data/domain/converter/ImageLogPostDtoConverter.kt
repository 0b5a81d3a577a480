package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request.ImageLogPostDto

/**
 * Converting the tag, image bitmap and log to a [ImageLogPostDto].
 */
internal class ImageLogPostDtoConverter {

    companion object {

        /**
         * Image quality from 0 (bad) to 100 (good)
         */
        private const val JPEG_QUALITY = 75
    }

    /**
     * JPEG at quality 75 loses any transparency and trades detail for size.
     */
    private fun Bitmap.toByteArray() = ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
        stream.toByteArray()
    }

    /**
     * Compression runs on every call, on the caller's thread.
     */
    fun from(tag: String, image: Bitmap, log: Map<String, String>) = ImageLogPostDto(
        gameTag = tag,
        log = log,
        fileBytes = image.toByteArray()
    )
}
