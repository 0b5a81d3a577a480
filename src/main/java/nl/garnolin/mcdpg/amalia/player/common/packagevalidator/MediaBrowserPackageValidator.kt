package nl.garnolin.mcdpg.amalia.player.common.packagevalidator

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Decides whether a media browser may see the media library: this app itself, the system, or an
 * app that the platform lets control media sessions, provided the package really runs under uid.
 */
class MediaBrowserPackageValidator(private val context: Context) {
    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean {
        val packageManager = context.packageManager
        if (packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) != true) return false
        return callingUid == Process.myUid() ||
            callingUid == Process.SYSTEM_UID ||
            packageManager.checkPermission(Manifest.permission.MEDIA_CONTENT_CONTROL, callingPackage) ==
            PackageManager.PERMISSION_GRANTED
    }
}
