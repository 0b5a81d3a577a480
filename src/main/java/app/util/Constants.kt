/*
 * Offers a no-op function, reachable through the companion without an instance.
 */
package app.util

abstract class Constants {
    companion object {
        fun doNothing() {}
    }
}
