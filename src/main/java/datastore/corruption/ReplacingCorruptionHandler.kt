/*
 * Lets a DataStore recover from corrupt data by using whatever value the given function builds
 * from the exception.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ReplacingCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
