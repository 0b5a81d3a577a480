/*
 * Turns a live event's start into a localized label. The composable reads the clock and locale
 * when it composes and hands them to dateLabel. dateLabel picks a StringKey case from whether the
 * event is upcoming, live or over, and whether it starts today, and provideString renders that
 * key. Because dateLabel takes now, the locale and the time zone as parameters, it can be called
 * with fixed values.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import java.util.Locale
import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.ext.formatLocal
import nl.garnolin.mcdpg.amalia.ext.minutesBetween
import nl.garnolin.mcdpg.amalia.ext.sameDayAs
import nl.garnolin.mcdpg.amalia.ext.sameWeekAs
import nl.garnolin.mcdpg.amalia.ext.sameYearAs

/** When a live event starts, runs or ran, told from now in the reader's locale. */
@Composable
internal fun VideoLiveDateLabel(
    liveEvent: AmaliaVideoLiveEventData,
    modifier: Modifier = Modifier,
    textColor: Color,
    textStyle: TextStyle,
) {
    // Now is read once per composition; nothing here re-reads it on a timer.
    Text(
        text = liveEvent.dateLabel(Clock.System.now(), LocalLocaleProvider.current).provideString(),
        modifier = modifier,
        color = textColor,
        style = textStyle,
    )
}

/**
 * An upcoming event counts down in minutes within the hour and in hours and minutes for the rest of
 * the day, then names tomorrow or its date; a running one tells when it began; an ended one when it
 * was, today by its time alone.
 */
internal fun AmaliaVideoLiveEventData.dateLabel(
    now: Instant,
    locale: Locale,
    timeZone: TimeZone = TimeZone.currentSystemDefault(),
): StringKey.Destination.Video.Live {
    // Every case is told from the start of the event's range, never its end.
    val start = range.start
    val time = start.formatLocal("HH:mm", locale, timeZone)
    // A start in this week but on another day gets its weekday name. A start elsewhere in this
    // year gets day and month. An older or later one also gets the year.
    val date = when {
        start.sameWeekAs(now, locale, timeZone) && !start.sameDayAs(now, timeZone) -> start.formatLocal("EEEE", locale, timeZone)
        start.sameYearAs(now, timeZone) -> start.formatLocal("d MMMM", locale, timeZone)
        else -> start.formatLocal("d MMMM yyyy", locale, timeZone)
    }
    // Computed once and shared by the upcoming, live and ended branches.
    val sameDay = start.sameDayAs(now, timeZone)
    return when {
        isUpcoming(now) -> {
            // Example: 135 minutes ahead gives 2 hours and 15 rest minutes, which is
            // PluralHourPluralMinute(2, 15) if the start is today. 60 minutes ahead gives
            // SingularHour(1).
            val minutes = now.minutesBetween(start)
            val hours = minutes / 60
            val restMinutes = minutes % 60
            when {
                // Under an hour, 1 minute takes the singular key, while 0 and 2 to 59 minutes take
                // the plural one.
                minutes == 1L -> StringKey.Destination.Video.Live.WithinMinutes.Singular(minutes)
                hours == 0L -> StringKey.Destination.Video.Live.WithinMinutes.Plural(minutes)
                // Only a start later today shows an hour and minute count; a start further off
                // shows a day and time instead.
                sameDay -> when {
                    restMinutes == 0L && hours == 1L -> StringKey.Destination.Video.Live.WithinHours.SingularHour(hours)
                    restMinutes == 0L -> StringKey.Destination.Video.Live.WithinHours.PluralHour(hours)
                    hours == 1L && restMinutes == 1L -> StringKey.Destination.Video.Live.WithinHours.SingularHourSingularMinute(hours, restMinutes)
                    hours == 1L -> StringKey.Destination.Video.Live.WithinHours.SingularHourPluralMinute(hours, restMinutes)
                    restMinutes == 1L -> StringKey.Destination.Video.Live.WithinHours.PluralHourSingularMinute(hours, restMinutes)
                    else -> StringKey.Destination.Video.Live.WithinHours.PluralHourPluralMinute(hours, restMinutes)
                }
                // Tomorrow means the start falls on the same calendar day as now plus one day, in
                // the given time zone.
                start.sameDayAs(now + 1.days, timeZone) -> StringKey.Destination.Video.Live.Tomorrow(time)
                else -> StringKey.Destination.Video.Live.Upcoming(date, time)
            }
        }
        // Past this point the event is not upcoming. A running event shows its start time if it
        // began today, otherwise its date and time.
        isLive(now) && sameDay -> StringKey.Destination.Video.Live.ActiveToday(time)
        isLive(now) -> StringKey.Destination.Video.Live.ActiveRecently("$date $time")
        // An ended event uses the same split, with the Today and Past keys.
        sameDay -> StringKey.Destination.Video.Live.Today(time)
        else -> StringKey.Destination.Video.Live.Past("$date $time")
    }
}
