package app.flags

/**
 * Flags that must not be variable between dev/test/prod- or other builds.
 */
object BuildFlags {
    /**
     * DEBUG is fixed at false, so isDebug() always returns false.
     */
    private val DEBUG = false
    fun isDebug(): Boolean {
        return DEBUG
    }
}
