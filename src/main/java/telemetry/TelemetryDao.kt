/*
 * Defines a contract for telemetry storage in which every read and insert is returned as a Flow.
 */
package telemetry

import kotlinx.coroutines.flow.Flow

interface TelemetryDao {

    fun observeCount(): Flow<Int>

    fun insertLogs(logs: List<String>): Flow<Int>

    fun getAll(): Flow<List<String>>
}
