/*
 * Wraps a DateFormatter so both timestamp conversions return null for a null input without calling
 * the formatter.
 */
package app.housekeeping

import app.text.DateFormatter

class TimestampFormatter(private val formatter: DateFormatter) {

    fun formatTimestamp(timeStamp: String?): String? {
        if (timeStamp == null) {
            return null
        }
        return formatter.formatTimestamp(timeStamp)
    }

    /**
     * Same null guard, delegating to the ISO variant.
     */
    fun formatIsoTimestamp(timeStamp: String?): String? {
        if (timeStamp == null) {
            return null
        }
        return formatter.formatIsoTimestamp(timeStamp)
    }
}
