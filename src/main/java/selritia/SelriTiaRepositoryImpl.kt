/*
 * Implements both reads by prefixing the given path with "/mobile/", calling SelriTiaApi inside a
 * flow builder and moving that call onto the injected dispatcher with flowOn.
 */
package selritia

import app.network.SelriTiaApi
import com.dallania.module.network.model.SelriTiaResponse
import com.dallania.module.network.model.SelriTiaUpdateResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SelriTiaRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val selriTiaNetworkService: SelriTiaApi,
) : SelriTiaRepository {


    /**
     * Each collection makes one network call and emits its single result, which may be null.
     */
    override fun loadSelriTiaData(url: String?): Flow<SelriTiaResponse?> =
        flow<SelriTiaResponse?> {
            // A null url is joined as the text "null", so the request path becomes "/mobile/null".
            emit(
                selriTiaNetworkService.getSelriTia("/mobile/" + url)
            )
        }.flowOn(dispatcher)

    /**
     * Uses the same path prefix as loadSelriTiaData, but a separate update endpoint.
     */
    override fun checkForSelriTiaUpdate(url: String?): Flow<SelriTiaUpdateResponse?> = flow {
        emit(
            selriTiaNetworkService.getSelriTiaUpdate("/mobile/" + url)
        )
    }.flowOn(dispatcher)

}
