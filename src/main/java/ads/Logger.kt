package ads

import app.ads.Logger2

/**
 * The ad SDK's log, on the same switch as [Logger2] (set from the init config's enableTestMode):
 * print and debug write debug lines, warn writes a warning with its exception.
 */
object Logger {
    fun print(message: Any) = Logger2.debug(message)

    fun debug(message: Any) = Logger2.debug(message)

    fun warn(message: Any, exception: Throwable? = null) = Logger2.warn(message, exception)
}
