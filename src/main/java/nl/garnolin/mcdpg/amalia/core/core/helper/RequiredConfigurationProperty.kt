/*
 * Property delegate that keeps the assigned value and calls throwsBlock on any read made before
 * the first write.
 */
package nl.garnolin.mcdpg.amalia.core.core.helper

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class RequiredConfigurationProperty<T : Any>(private val throwsBlock: () -> Nothing) :
    ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throwsBlock()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
