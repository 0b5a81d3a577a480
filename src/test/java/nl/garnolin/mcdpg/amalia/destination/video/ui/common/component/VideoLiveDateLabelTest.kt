/*
 * Checks dateLabel on AmaliaVideoLiveEventData, which turns an event's start and end into a string
 * key relative to a given now. Locale and zone are fixed to Dutch and UTC, so the results do not
 * depend on the machine. label builds each event from two ISO instants converted to epoch millis.
 * The cases cover an upcoming event counting down, then named by day, and a running or ended event
 * told by when it was.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey.Destination.Video.Live
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The live tile's date label, told from a Friday at 12:00 (UTC). */
class VideoLiveDateLabelTest {
    private val now = Instant.parse("2024-06-21T12:00:00Z")
    private val dutch = Locale("nl")

    /**
     * Every case shares now, locale and zone, so each assertion differs only in its start and end.
     */
    private fun label(start: String, end: String) =
        AmaliaVideoLiveEventData(Instant.parse(start).toEpochMilliseconds(), Instant.parse(end).toEpochMilliseconds())
            .dateLabel(now, dutch, TimeZone.UTC)

    @Test
    fun anUpcomingEventCountsDownWithinTheDayThenNamesItsDay() {
        // Starting 1 min ahead gives Singular(1) and 45 min gives Plural(45). 60 min gives
        // SingularHour(1), and 2 h 5 min gives PluralHourPluralMinute(2, 5). The next morning
        // gives Tomorrow with only the time, and two weeks ahead gives Upcoming with day and
        // month.
        assertEquals(Live.WithinMinutes.Singular(1), label("2024-06-21T12:01:00Z", "2024-06-21T13:00:00Z"))
        assertEquals(Live.WithinMinutes.Plural(45), label("2024-06-21T12:45:00Z", "2024-06-21T13:00:00Z"))
        assertEquals(Live.WithinHours.SingularHour(1), label("2024-06-21T13:00:00Z", "2024-06-21T14:00:00Z"))
        assertEquals(Live.WithinHours.PluralHourPluralMinute(2, 5), label("2024-06-21T14:05:00Z", "2024-06-21T15:00:00Z"))
        assertEquals(Live.Tomorrow("09:30"), label("2024-06-22T09:30:00Z", "2024-06-22T10:00:00Z"))
        assertEquals(Live.Upcoming("5 juli", "20:00"), label("2024-07-05T20:00:00Z", "2024-07-05T22:00:00Z"))
    }

    @Test
    fun anEventLaterThisWeekAcrossNewYearIsNamedByItsDay() {
        val event = AmaliaVideoLiveEventData(
            Instant.parse("2025-01-03T20:00:00Z").toEpochMilliseconds(), Instant.parse("2025-01-03T22:00:00Z").toEpochMilliseconds()
        )
        // Now is Tuesday 31 December 2024 and the event is Friday 3 January 2025, three days later
        // in a new year. It is still named by its weekday.
        assertEquals(Live.Upcoming("vrijdag", "20:00"), event.dateLabel(Instant.parse("2024-12-31T12:00:00Z"), dutch, TimeZone.UTC))
    }

    @Test
    fun aRunningOrEndedEventTellsWhenItWas() {
        // Started an hour ago and still running gives ActiveToday. Started late yesterday and
        // still running gives ActiveRecently with weekday and time. Ended earlier today gives
        // Today. Ended in a past year gives Past with the full date and year.
        assertEquals(Live.ActiveToday("11:00"), label("2024-06-21T11:00:00Z", "2024-06-21T13:00:00Z"))
        assertEquals(Live.ActiveRecently("donderdag 23:00"), label("2024-06-20T23:00:00Z", "2024-06-21T13:00:00Z"))
        assertEquals(Live.Today("08:00"), label("2024-06-21T08:00:00Z", "2024-06-21T09:00:00Z"))
        assertEquals(Live.Past("3 maart 2023 20:00"), label("2023-03-03T20:00:00Z", "2023-03-03T21:00:00Z"))
    }
}
