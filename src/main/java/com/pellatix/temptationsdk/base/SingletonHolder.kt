/*
 * Keeps one lazily created instance, built by calling creator on the first argument passed; later
 * arguments are ignored until cleanInstance clears it.
 */
package com.pellatix.temptationsdk.base

internal open class SingletonHolder<out T : Any, in A>(
    private val creator: A.() -> T
) {
    @Volatile
    private var instance: @UnsafeVariance T? = null

    fun getInstance(singletonArgs: A): T =
        instance ?: synchronized(this) {
            // Rechecks under the lock so that racing threads create only one instance.
            instance ?: run {
                val createdInstance = singletonArgs.creator()
                this@SingletonHolder.instance = createdInstance
                createdInstance
            }
        }

    fun cleanInstance() {
        instance = null
    }
}
