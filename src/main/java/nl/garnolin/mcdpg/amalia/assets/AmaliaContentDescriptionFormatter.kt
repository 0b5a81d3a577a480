/*
 * Turns a time span into a spoken-style description by picking localized hour, minute and second
 * strings and joining them with commas.
 */
package nl.garnolin.mcdpg.amalia.assets

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AmaliaContentDescriptionFormatter(
    private val stringProvider: StringProvider
) {

    fun formatDuration(millis: Long): String {
        val duration = millis.toDuration(DurationUnit.MILLISECONDS)
        return formatDuration(duration)
    }

    /**
     * toComponents splits the duration into whole hours, minutes and seconds, and anything below a
     * second is dropped.
     */
    fun formatDuration(duration: Duration): String =
        duration.toComponents { hrs, mins, secs, _ ->
            formatDuration(
                hrs,
                mins,
                secs
            )
        }

    /**
     * Zero parts are left out, so 3,725,000 ms becomes 1 h, 2 min, 5 s and gives three strings,
     * 60,000 ms gives only the minutes string, and zero gives an empty string.
     */
    fun formatDuration(hours: Long, minutes: Int, seconds: Int) = buildList {
        val hoursKey = StringKey.Common.ContentDescription.Duration.Hours(hours.toInt())
        val minutesKey = StringKey.Common.ContentDescription.Duration.Minutes(minutes)
        val secondsKey = StringKey.Common.ContentDescription.Duration.Seconds(seconds)
        if (hours != 0L) add(hoursKey)
        if (minutes != 0) add(minutesKey)
        if (seconds != 0) add(secondsKey)
    }.joinToString(", ") { stringProvider.invoke(it) }
}
