// Stand-in for the video compression engine that VideoCompressor drives (a transcoder on the
// device's media codecs, not served): it does not re-encode; it copies the source video to the
// output path as it is and reports the copy's outcome. The listener hears 100 % and done.
package app.ixrerix

import android.content.Context
import android.net.Uri
import app.video.VideoConfiguration
import bidding.ProgressListener
import java.io.File

class VideoTranscoder {

    class Result(private val success: Boolean, private val failureMessage: String?) {
        fun isSuccess() = success
        fun message() = failureMessage
    }

    fun transcode(
        context: Context,
        sourceUri: Uri,
        segmentsJson: String?,
        outputPath: String,
        port: Int?,
        videoConfig: VideoConfiguration,
        listener: ProgressListener,
    ): Result = try {
        val input = context.contentResolver.openInputStream(sourceUri)
            ?: return Result(false, "Cannot read a video from $sourceUri")
        input.use { source -> File(outputPath).outputStream().use { source.copyTo(it) } }
        listener.onPercentChanged(1f)
        listener.onDone()
        Result(true, null)
    } catch (e: Exception) {
        Result(false, e.message)
    }
}
