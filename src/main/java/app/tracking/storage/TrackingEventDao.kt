/*
 * Declares the data-access operations for tracked events, each returning a Flow of its result. It
 * covers reads of events, counts, the latest timestamp and stored values by key, plus writes that
 * yield an Int or Unit.
 */
package app.tracking.storage

import app.lorrovia.model.DefaultEventModel
import app.lorrovia.model.EventParams
import kotlinx.coroutines.flow.Flow

interface TrackingEventDao {
    fun getEventCount(): Flow<Int>
    fun getAll(): Flow<List<DefaultEventModel>>
    fun getByIds(ids: List<String>): Flow<List<DefaultEventModel>>
    fun countEvents(): Flow<Long>
    fun getLatestTimestamp(): Flow<Long?>
    suspend fun insertDefaultEvents(defaultEvents: List<DefaultEventModel>): Flow<Int>
    fun updateProgress(campaignId: String, percentage: Int): Flow<Int>
    fun insertSystemEvent(systemEventData: EventParams): Flow<Int>
    fun deleteByKey(key: String): Flow<Unit>
    fun deleteCampaign(campaignId: String, createdAt: String): Flow<Unit>
    /**
     * erasable defaults to true when callers omit it.
     */
    fun updateTracking(key: String, data: Any, erasable: Boolean = true): Flow<Int>
    fun getKeys(): Flow<List<String>>
    fun getValue(key: String): Flow<String?>
}
