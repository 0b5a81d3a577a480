package eventengine

import app.tracking.storage.TrackingEventDao
import app.lorrovia.model.EventParams
import eventengine.rule.EvaluationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single

internal class FirstLaunchEvaluation(
    private val campaignId: String,
    private val systemEventData: EventParams,
    private var result: EvaluationResult?,
    private val defaultEventDao: TrackingEventDao,
    private val coroutineScope: CoroutineScope,
) : Evaluable {
    fun getCampaignId(): String = campaignId
    /**
     * Runs on Dispatchers.IO inside the given scope, so cancelling that scope cancels this check.
     * single() throws if either DAO flow emits nothing or more than once.
     */
    suspend fun isFirstLaunch(campaignLength: Int) : Boolean= coroutineScope.async(Dispatchers.IO) {
        // For example, campaignId "abc" with campaignLength 3 gives "FirstLaunch:abc3", so each
        // length is tracked separately.
        val firstLaunchKey = "FirstLaunch:" + getCampaignId() + campaignLength
        // A missing entry counts as a first launch
        val isFirstLaunch = defaultEventDao.getValue(firstLaunchKey).single()?.toBoolean() ?: true
        // Later checks for the same key no longer count as a first launch
        defaultEventDao.updateTracking(firstLaunchKey, "false").single()
        isFirstLaunch
    }.await()

}
