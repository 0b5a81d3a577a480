/*
 * Contract for models identified by a string key; insert does nothing unless overridden.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

interface IEntity {

    fun key(): String

    fun insert() {}
}
