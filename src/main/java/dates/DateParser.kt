package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the dates of served ad conditions: ISO 8601 with or without milliseconds and zone, or a
 * plain day. A day or time without a zone is taken as UTC. Text in no such form gives null.
 */
object DateParser {
    private val patterns = listOf(
        DateFormatter.PATTERN,
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd",
    )

    fun parse(text: String): Date? = patterns.firstNotNullOfOrNull { pattern ->
        try {
            SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }.parse(text.trim())
        } catch (e: ParseException) {
            null
        }
    }
}
