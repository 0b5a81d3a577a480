package app.ixrerix

import android.net.Uri
import java.io.File

/** A [FileCopier] for videos: copying a video is compressing it into the target file. */
interface VideoCompressing : FileCopier {
    fun compressVideo(uri: Uri, targetFile: File)

    override fun copy(uri: Uri, targetFile: File) = compressVideo(uri, targetFile)
}
