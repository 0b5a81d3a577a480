/*
 * A property delegate that calls its initializer on every read and caches nothing.
 */
package di

import kotlin.reflect.KProperty

class ProviderDelegate<T>(
        private val initializer: () -> T
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return initializer.invoke()
    }
}
