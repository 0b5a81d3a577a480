package be.pellatix.advertising.userprofile.base.coroutine

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers that the SDK runs its work on.
 */
open class Dispatchers(
    val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
) {
    companion object : Dispatchers()
}
