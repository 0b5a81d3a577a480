package app.ixrerix

import android.content.Context
import android.net.Uri
import app.video.VideoConfiguration
import bidding.PriorityLevel
import com.pritefen.dynamicconfig.DynamicConfigUtils
import java.io.File
import java.io.IOException

/**
 * Transcodes at 24 fps in very low quality. It throws IllegalAccessException when
 * transcoding fails or the output is too large.
 */
class VideoCompressor {

    @Throws(IOException::class, IllegalAccessException::class)
    fun compressVideo(context: Context, uri: Uri, targetFile: File) {
        val result = VideoTranscoder().transcode(
            context = context,
            sourceUri = uri,
            segmentsJson = null,
            outputPath = targetFile.path,
            port = null,
            videoConfig = VideoConfiguration(
                quality = PriorityLevel.VERY_LOW,
                frameRate = 24
            ),
            listener = CompressionProgressListener()
        )
        if (result.isSuccess()) {
            // Size limit in megabytes, 50 when the config value is missing or not a number
            val limitMb =
                DynamicConfigUtils.findValue(DYNAMIC_CONFIG_VIDEO_FILE_LIMIT_SIZE).toString().toDoubleOrNull()?.toInt()
                    ?: 50
            // With the default limit of 50, the file may be at most 52,428,800 bytes.
            if (targetFile.length() <= limitMb * 1024 * 1024) {
                return
            } else {
                throw IllegalAccessException("Compressed File size limit exceeded")
            }
        } else {
            throw IllegalAccessException(result.message())
        }
    }

    companion object {
        private const val DYNAMIC_CONFIG_VIDEO_FILE_LIMIT_SIZE = "video_file_limit_size"
    }
}
