/*
 * Reads this app's versionName from PackageManager at call time.
 */
package app.support

import android.content.Context

object AppVersionProvider {
    fun getVersionName(context: Context): String {
        return context.packageManager
            .getPackageInfo(context.packageName, 0).versionName
    }
}
