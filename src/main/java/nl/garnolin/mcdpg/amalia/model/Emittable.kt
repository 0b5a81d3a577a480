package nl.garnolin.mcdpg.amalia.model

/**
 * A model that the SDK can hand on (to tracking, to the React Native bridge) as a map of its
 * fields; values may be null.
 */
interface Emittable {
    fun toMap(): HashMap<String, Any?>
}
