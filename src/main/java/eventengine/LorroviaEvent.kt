/*
 * Campaign event whose single accessor returns a concurrent string-keyed map obtained from the
 * injected internal SDK object, for rule evaluation.
 */
package eventengine

import app.lorrovia.model.EventParams
import eventengine.rule.EvaluationResult
import java.util.concurrent.ConcurrentMap
import com.lorrovia.sdk.ubform.LorroviaInternal

internal class LorroviaEvent(
    private val campaignId: String,
    private val systemEventData: EventParams,
    private var result: EvaluationResult?,
    private val lorroviaInternal: LorroviaInternal,
) : Evaluable {

    fun getCustomVariables(): ConcurrentMap<String, Any> = lorroviaInternal.p()
}
