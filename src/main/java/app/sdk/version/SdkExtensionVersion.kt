package app.sdk.version

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionVersion {

    /**
     * Reports the AdServices extension version, or 0 below Android R, where the SDK extensions API
     * is not available.
     */
    fun sdkExtensionVersion(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Call a separate object so that we never try to load [SdkExtensions] class
        // on devices where the build version is below R.
        SdkExtensionReader.extensionVersion()
    } else {
        0
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private object SdkExtensionReader {
        fun extensionVersion(): Int = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }

}
