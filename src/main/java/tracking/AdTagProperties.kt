package tracking

/**
 * The properties that the React Native players put on their ad tag requests.
 */
object AdTagProperties : PlayerProperties() {

    fun addObjectProperty(playerKey: String, key: String, value: HashMap<String, Any?>) = addProperty(playerKey, key, value)

    fun addSessionObjectProperty(key: String, value: HashMap<String, Any?>) = addSessionProperty(key, value)
}
