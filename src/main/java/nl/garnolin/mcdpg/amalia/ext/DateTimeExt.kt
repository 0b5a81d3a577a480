/*
 * Extension helpers on kotlinx Instant that convert it to a local date-time in a time zone, which
 * defaults to the system zone, and then format it, compare calendar fields or build an end-of-day
 * time. The code switches to java.time for end-of-day times, pattern formatting and locale week
 * rules. The between functions subtract the two instants as a raw Duration and never look at the
 * calendar.
 */
package nl.garnolin.mcdpg.amalia.ext

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toLocalDateTime

public fun Instant.atEndOfDayIn(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime {
    // Takes the local date in the zone and pins it to LocalTime.MAX, 23:59:59.999999999, so the
    // result is a local date-time, not an Instant.
    val dateTime = this
        .toLocalDateTime(timeZone)
        .toJavaLocalDateTime()
        .toLocalDate()
        .atTime(LocalTime.MAX)
    return dateTime.toKotlinLocalDateTime()
}

public fun Instant.daysBetween(other: Instant): Long {
    // Positive when other is later, and truncates toward zero: 36 hours gives 1 and minus 36 hours
    // gives -1.
    return (other - this).inWholeDays
}

public fun Instant.formatLocal(
    pattern: String,
    locale: Locale,
    timeZone: TimeZone = TimeZone.currentSystemDefault(),
): String {
    val dateTime = this.toLocalDateTime(timeZone).toJavaLocalDateTime()
    return dateTime.format(DateTimeFormatter.ofPattern(pattern, locale))
}

public fun Instant.millisBetween(other: Instant): Long {
    return (other - this).inWholeMilliseconds
}

public fun Instant.minutesBetween(other: Instant): Long {
    return (other - this).inWholeMinutes
}

public fun Instant.sameDayAs(other: Instant, timeZone: TimeZone = TimeZone.currentSystemDefault()): Boolean {
    val first = this.toLocalDateTime(timeZone)
    val second = other.toLocalDateTime(timeZone)
    // Year is compared too because dayOfYear values repeat every year.
    return first.year == second.year && first.dayOfYear == second.dayOfYear
}

public fun Instant.sameWeekAs(
    other: Instant,
    locale: Locale,
    timeZone: TimeZone = TimeZone.currentSystemDefault(),
): Boolean {
    val weekFields = WeekFields.of(locale)
    val dt1 = this.toLocalDateTime(timeZone).toJavaLocalDateTime()
    val dt2 = other.toLocalDateTime(timeZone).toJavaLocalDateTime()
    val week1 = dt1[weekFields.weekOfWeekBasedYear()]
    val week2 = dt2[weekFields.weekOfWeekBasedYear()]

    // Compares the week-based year rather than the calendar year, so days around New Year that the
    // locale puts in one week still match.
    return dt1[weekFields.weekBasedYear()] == dt2[weekFields.weekBasedYear()] && week1 == week2
}

public fun Instant.sameYearAs(other: Instant, timeZone: TimeZone = TimeZone.currentSystemDefault()): Boolean {
    val first = this.toLocalDateTime(timeZone)
    val second = other.toLocalDateTime(timeZone)
    return first.year == second.year
}
