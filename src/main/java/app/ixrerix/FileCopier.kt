package app.ixrerix

import android.net.Uri
import java.io.File

/** Copies the media behind [uri] into [targetFile], compressing it on the way where it can. */
interface FileCopier {
    fun copy(uri: Uri, targetFile: File)
}
