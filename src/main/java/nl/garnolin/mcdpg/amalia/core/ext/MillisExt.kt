/*
 * Formats millisecond values as text: a clock-style duration, and a UTC timestamp built from a
 * Calendar.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import java.util.Calendar
import java.util.TimeZone

private const val SECONDS_PER_MINUTE = 60.0
private const val SECONDS_PER_HOUR: Double = SECONDS_PER_MINUTE * SECONDS_PER_MINUTE
private const val MINUTES_PER_HOUR: Double = 60.0
private const val MILLIS_PER_SECOND = 1000.0

/**
 * Converts a duration in milliseconds to a "H:mm:ss" formatted [String].
 */
fun Long.toHHmSS(): String {

    if (this == 0.toLong()) {
        return "0:00"
    }

    // Seconds are rounded, so 3,725,000 ms gives h=1, m=2, sec=5 and prints "1:02:05". Without
    // hours, 65,000 ms prints "1:05".
    val s = Math.round(this / MILLIS_PER_SECOND).toDouble()
    val h = Math.floor(s / SECONDS_PER_HOUR)
    val m = Math.floor(s % SECONDS_PER_HOUR / MINUTES_PER_HOUR)
    val sec = Math.floor(s % SECONDS_PER_MINUTE)

    val sb = StringBuilder()
    val hStr = if (h > 0) "${h.toInt()}:${if (m < 10) "0" else ""}" else ""
    val mStr = "${m.toInt()}:${if (sec < 10) "0" else ""}"
    val secStr = sec.toInt()
    sb.append(hStr)
    sb.append(mStr)
    sb.append(secStr)

    return sb.toString()
}


fun Long.toUTCDateTimeString(): String {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendar.timeInMillis = this
    // For example, 0 formats as "1970-01-01T00:00:00Z".
    return String.format("%1\$TY-%1\$Tm-%1\$TdT%1\$TH:%1\$TM:%1\$TSZ", calendar)
}
