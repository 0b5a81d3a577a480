package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes the timestamps of the ad SDK's events: ISO 8601 in UTC, with milliseconds.
 */
object DateFormatter {
    const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    fun format(date: Date): String =
        SimpleDateFormat(PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
