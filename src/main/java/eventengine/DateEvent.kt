/*
 * Campaign event that supplies today's date from the system clock in the default time zone, read
 * anew on every call.
 */
package eventengine

import app.lorrovia.model.EventParams
import eventengine.rule.EvaluationResult
import java.time.LocalDate

internal class DateEvent(
    private val campaignId: String,
    private val systemEventData: EventParams,
    private var result: EvaluationResult?
) : Evaluable {
    fun getCurrentDate(): LocalDate {
        return LocalDate.now()
    }
}
