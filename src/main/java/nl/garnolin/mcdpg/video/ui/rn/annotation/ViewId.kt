package nl.garnolin.mcdpg.video.ui.rn.annotation

/**
 * Annotation specifying that the field/parameter contains an id of view
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ViewId
