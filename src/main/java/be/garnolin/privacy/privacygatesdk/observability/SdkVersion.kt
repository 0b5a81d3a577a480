/*
 * Compile-time SDK version string, included in every error metric.
 */
package be.garnolin.privacy.privacygatesdk.observability

object SdkVersion {
    const val value: String = "2.4.0"
}
