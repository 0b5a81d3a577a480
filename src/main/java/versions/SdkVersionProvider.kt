package versions

/**
 * The version of the app's ad SDK, sent with its init config request and matched by the
 * "sdkVersion" targeting conditions.
 */
object SdkVersionProvider {
    private const val SDK_VERSION = "1.0.0"

    fun sdkVersion(): String = SDK_VERSION
}
