package nl.garnolin.mcdpg.video.ui.rn.annotation

/**
 * Annotation specifying the event name of a property/field
 * Similar to react's native @ReactProp name field
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EventName(
    val name: String
)
