/*
 * Campaign event that carries the campaign id, event parameters and an evaluation result, and
 * returns one identifier read from its app-info object.
 */
package eventengine

import app.lorrovia.model.EventParams
import com.lorrovia.sdk.ubform.AppInfo
import eventengine.rule.EvaluationResult

internal class AppInfoEvent(
    private val campaignId: String,
    private val systemEventData: EventParams,
    private var result: EvaluationResult?,
    private val appInfo: AppInfo,
) : Evaluable {

    fun getAppInfoId(): String {
        return appInfo.d()
    }
}
