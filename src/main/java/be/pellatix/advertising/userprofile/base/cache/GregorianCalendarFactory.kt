package be.pellatix.advertising.userprofile.base.cache

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Gives the calendar for now, so that the cache's expiry dates can be computed.
 */
internal class GregorianCalendarFactory {
    fun instance(): Calendar = GregorianCalendar()
}
