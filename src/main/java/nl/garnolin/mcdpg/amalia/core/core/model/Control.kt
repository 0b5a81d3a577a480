/*
 * Marks a control event by a type string; equality and hashing use type alone, and toMap and
 * toString expose only that.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import java.io.Serializable

class Control: Serializable, Emittable
{
    var type: String = "unknown"

    override fun equals(other: Any?): Boolean {
        return if (other is Control) other.type == this.type else false
    }
    
    override fun hashCode(): Int {
        return type.hashCode()
    }
    
    override fun toMap(): HashMap<String, Any> = hashMapOf("type" to type)
    
    override fun toString() = toMap().toString()
}
