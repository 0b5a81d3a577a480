package nl.garnolin.mcdpg.amalia.core.data.api.call

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs [apiCall] on [dispatcher] and wraps its outcome: an I/O fault is a network error, an HTTP
 * error answer or any other failure a generic error.
 */
suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): ResultWrapper<T> =
    withContext(dispatcher) {
        try {
            ResultWrapper.Success(apiCall())
        } catch (throwable: IOException) {
            ResultWrapper.NetworkError
        } catch (throwable: HttpException) {
            ResultWrapper.GenericError(throwable.code(), throwable.response()?.errorBody()?.string())
        } catch (throwable: Exception) {
            ResultWrapper.GenericError(null, throwable.message)
        }
    }
