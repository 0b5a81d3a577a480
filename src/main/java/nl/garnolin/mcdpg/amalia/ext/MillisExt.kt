/*
 * Helpers that treat a Long as milliseconds, either an epoch timestamp to format as a date or a
 * duration to show as clock text or whole units. The duration helpers go through toSeconds, which
 * divides as a Double, so fractions survive until each caller rounds or truncates.
 */
package nl.garnolin.mcdpg.amalia.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor

private const val MillisPerSecond = 1000.0
private const val SecondsPerMinute = 60.0
private const val SecondsPerHour = SecondsPerMinute * 60
private const val MinutesPerHour = 60.0

public fun Long.toDisplayDateString(locale: Locale): String {
    val formatter = SimpleDateFormat("d MMM yyyy", locale)
    return formatter.format(Date(this))
}

public fun Long.toHHmSS(): String {
    var out: String = ""

    if (this == 0L) {
        return "0:00"
    }

    var seconds = toSeconds()
    // Rounds to the nearest whole second before splitting: 3723400 ms gives 3723 s, which is 1
    // hour, 2 minutes and 3 seconds, printed as 1:02:03.
    seconds = Math.round(seconds).toDouble()

    val hours = floor(seconds / SecondsPerHour)
    val minutes = floor(seconds % SecondsPerHour / 60)
    val secondsFinal = floor(seconds % 60)

    if (hours > 0) {
        // Minutes get a leading zero only when an hour part comes before them, so 65000 ms prints
        // 1:05.
        out += "${hours.toInt()}:" + if (minutes < 10) "0" else ""
    }
    out +=
        "${minutes.toInt()}:" +
        if (secondsFinal < 10) "0" else ""
    out += "${secondsFinal.toInt()}"

    return out
}

public fun Long.toMinutes(): Int =
    (toSeconds() / SecondsPerMinute).toInt()

public fun Long.toUTCDateTimeString(): String {
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    cal.timeInMillis = this
    // The calendar is set to UTC, so every field is in UTC and the trailing Z is literal text.
    return String.format(Locale.getDefault(), "%1\$TY-%1\$Tm-%1\$TdT%1\$TH:%1\$TM:%1\$TSZ", cal)
}

public fun Long.toSeconds(): Double =
    (this / MillisPerSecond)
