package nl.garnolin.mcdpg.video.ui.rn.annotation

import androidx.annotation.Keep

/**
 * Annotation used to mark parameters that should be provided
 * during the creation of the event emit object.
 */
@Keep
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class BridgeParameter(
    val name: String
)
