/*
 * Holds the WorkManager log tag for the storage-not-low tracker, built with Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

object StorageNotLowTag {
    val tag: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
