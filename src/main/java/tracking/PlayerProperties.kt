/*
 * Keeps two maps behind the instance lock: one of properties per player key and one for the whole
 * session. Subclasses write through the protected add methods, and the public typed wrappers limit
 * values to String, Int, Boolean or Float. Readers get new maps, never the live ones.
 */
package tracking

/**
 * Properties kept per player (by player key) and for the whole session; a player's properties
 * are read together with the session's, the player's winning on the same key.
 */
open class PlayerProperties {
    private val playerProperties = mutableMapOf<String, MutableMap<String, Any>>()
    private val sessionProperties = mutableMapOf<String, Any>()

    /**
     * Every read and write of the two plain mutable maps takes this object's lock, so the add,
     * cleanup and get methods can be called from different threads.
     */
    @Synchronized
    protected fun addProperty(playerKey: String, key: String, value: Any) {
        // getOrPut creates a player's map on its first property; a repeated key replaces the
        // earlier value.
        playerProperties.getOrPut(playerKey) { mutableMapOf() }[key] = value
    }

    @Synchronized
    protected fun addSessionProperty(key: String, value: Any) {
        sessionProperties[key] = value
    }

    fun addStringProperty(playerKey: String, key: String, value: String) = addProperty(playerKey, key, value)
    fun addIntProperty(playerKey: String, key: String, value: Int) = addProperty(playerKey, key, value)
    fun addBooleanProperty(playerKey: String, key: String, value: Boolean) = addProperty(playerKey, key, value)
    fun addFloatProperty(playerKey: String, key: String, value: Float) = addProperty(playerKey, key, value)
    fun addSessionStringProperty(key: String, value: String) = addSessionProperty(key, value)
    fun addSessionIntProperty(key: String, value: Int) = addSessionProperty(key, value)
    fun addSessionBooleanProperty(key: String, value: Boolean) = addSessionProperty(key, value)
    fun addSessionFloatProperty(key: String, value: Float) = addSessionProperty(key, value)

    @Synchronized
    fun cleanup(playerKey: String) {
        // Drops only this player's map; session properties stay until cleanupSession.
        playerProperties.remove(playerKey)
    }

    @Synchronized
    fun cleanupSession() {
        sessionProperties.clear()
    }

    @Synchronized
    fun getSessionProperties(): Map<String, Any> = sessionProperties.toMap()

    @Synchronized
    fun getProperties(playerKey: String): Map<String, Any> =
        sessionProperties + playerProperties[playerKey].orEmpty()
}
