/*
 * Declares two URL-based reads, a data load and an update check, each returning a Flow of a
 * nullable response.
 */
package selritia

import com.dallania.module.network.model.SelriTiaResponse
import com.dallania.module.network.model.SelriTiaUpdateResponse
import kotlinx.coroutines.flow.Flow

interface SelriTiaRepository {

    fun loadSelriTiaData(url: String?): Flow<SelriTiaResponse?>

    fun checkForSelriTiaUpdate(url: String?): Flow<SelriTiaUpdateResponse?>

}
