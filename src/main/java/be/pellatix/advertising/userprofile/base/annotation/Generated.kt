package be.pellatix.advertising.userprofile.base.annotation

/**
 * Marks generated code, such as plain configuration models.
 */
@Retention(AnnotationRetention.BINARY)
annotation class Generated
