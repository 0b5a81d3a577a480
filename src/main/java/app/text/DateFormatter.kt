/*
 * Parses ISO-style timestamps and epoch-millisecond strings and renders them with fixed patterns
 * in the given locale. The SimpleDateFormat fields are shared and not thread-safe, so one instance
 * should not be used from several threads at once. On bad input, formatTimestamp and
 * formatIsoTimestamp return null, the other display methods return an empty string, and
 * parseMillis lets the exception through.
 */
package app.text

import android.text.format.DateUtils
import app.text2.localeForCode
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatter(
    lnTag: String = "ad".localeForCode
) {
    val locale: Locale by lazy { Locale.forLanguageTag(lnTag) }

    // ISO formats
    private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
    /**
     * Matches only timestamps with exactly three fraction digits before the offset.
     */
    private val isoMillisFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale)

    // Display formats
    private val timeFormat = SimpleDateFormat("HH:mm", locale)
    private val weekdayFormat = SimpleDateFormat("EEE d MMM", locale)
    private val dateFormat = SimpleDateFormat("d MMMM yyyy", Locale.forLanguageTag(lnTag))
    private val dateTimeFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.forLanguageTag(lnTag))

    // Core formatting
    private fun formatDate(time: String, formatter: SimpleDateFormat): String? {
        return try {
            // A string that cannot be parsed throws and gives null, and a date from today shows
            // only as HH:mm.
            val date = formatter.parse(time)?.time ?: Date().time
            if (DateUtils.isToday(date)) timeFormat.format(date) else dateFormat.format(date)
        } catch (e: Exception) {
            null
        }
    }

    fun formatTimestamp(time: String): String? = formatDate(time, isoMillisFormat)

    // Timestamp parsing - handles both formats
    fun parseMillis(time: String): Long {
        // The ParsePosition overload returns null rather than throwing, so a string with
        // milliseconds fails here and falls through to the second parse, which throws if it also
        // fails.
        return isoFormat.parse(time, ParsePosition(0))?.time ?: isoMillisFormat.parse(time)?.time ?: Date().time
    }

    // Date formatting
    fun formatIsoTimestamp(time: String): String? = formatDate(time, isoFormat)

    fun formatEpochMillis(time: String?): String {
        return try {
            // A null time means now. Non-numeric text throws NumberFormatException and gives an
            // empty string.
            val date = Date(time?.toLong() ?: System.currentTimeMillis())
            dateTimeFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    // Relative formatting
    fun formatRelative(time: String): String {
        return try {
            // Passing 0 as the minimum resolution lets the result go down to seconds, and all unit
            // names are abbreviated.
            DateUtils.getRelativeTimeSpanString(parseMillis(time), System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_ALL).toString()
        } catch (e: Exception) {
            ""
        }
    }

    // Special formatting methods
    fun formatHourMinute(time: String): String {
        return try {
            val date = isoFormat.parse(time)?.time ?: Date().time
            timeFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    fun formatWeekdayDate(time: String): String {
        return try {
            val date = isoFormat.parse(time)?.time ?: Date().time
            // Each space-separated word is capitalised and every period is then removed, so "lun.
            // 3 mars" becomes "Lun 3 Mars".
            weekdayFormat.format(date).split(" ").joinToString(" ") { word ->
                word.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase() else it.toString()
                }
            }.replace(".", "")
        } catch (e: Exception) {
            ""
        }
    }
}
