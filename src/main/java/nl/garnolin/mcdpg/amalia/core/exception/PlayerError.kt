/*
 * Describes a player error that can be emitted as a map, with a numeric code taken from its type.
 */
package nl.garnolin.mcdpg.amalia.core.exception

import nl.garnolin.mcdpg.amalia.model.Emittable

data class PlayerError(
    val type: ErrorType,
    val name: ErrorNames.ErrorName,
    val message: String?,
    val data: Map<String, Any>,
    val exception: Exception?,
) : Emittable {
    /**
     * Reordering ErrorType's constants changes every code emitted.
     */
    val code: Int
        get() = type.ordinal

    /**
     * Supplies a fresh empty mutable map when no data is given.
     */
    constructor(type: ErrorType, name: ErrorNames.ErrorName, message: String?, exception: Exception?) : this(
        type,
        name,
        message,
        mutableMapOf(),
        exception,
    )

    /**
     * The exception entry is null when no exception is set.
     */
    override fun toMap(): HashMap<String, Any?> =
        hashMapOf(
            "code" to code,
            "type" to type.name,
            "name" to name.value,
            "data" to data,
            "exception" to exception?.localizedMessage,
        )

    override fun toString() =
        toMap().toString()
}
