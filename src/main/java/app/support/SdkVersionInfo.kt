/*
 * Reports a fixed SDK version string instead of reading it at runtime.
 */
package app.support

object SdkVersionInfo {
    fun getSdkVersion(): String {
        return "2.4.2"
    }
}
