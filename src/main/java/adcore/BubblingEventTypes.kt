package adcore

/**
 * React Native's form for bubbling events: each event name with the property that receives it
 * in the bubbling phase.
 */
object BubblingEventTypes {
    fun register(names: Map<String, Any>): MutableMap<String, Any> =
        names.mapValuesTo(mutableMapOf()) { (_, property) -> mapOf("phasedRegistrationNames" to mapOf("bubbled" to property)) }
}
