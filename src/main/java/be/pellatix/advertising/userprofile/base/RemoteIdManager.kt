/*
 * Declares a suspending fetch of remote ids that reports either success or a failure carrying its
 * throwable.
 */
package be.pellatix.advertising.userprofile.base

interface RemoteIdManager {
    /**
     * Fetches the remote ids.
     */
    suspend fun fetch(): Result

    sealed class Result {
        class Failure(val throwable: Throwable) : Result()
        object Success : Result()
    }
}
