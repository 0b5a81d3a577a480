/*
 * Enum of error categories, each with a string value. isBlocking returns false for the two ad
 * categories and true for every other category.
 */
package nl.garnolin.mcdpg.amalia.core.exception

public enum class ErrorType(public val value: String) {

    AdError("adError"),
    AdLoadError("adLoad"),
    ConnectionError("connection"),
    ContentError("content"),
    DeviceError("device"),
    PlayerError("player"),
    RemoteError("remoteError"),
    Unexpected("unexpected"),
    Unknown("unknown");

    public companion object {
        /**
         * For example, isBlocking(AdError) is false and isBlocking(ContentError) is true.
         */
        public fun isBlocking(type: ErrorType): Boolean = when (type) {
            AdLoadError -> false
            AdError -> false
            else -> true
        }
    }
}
