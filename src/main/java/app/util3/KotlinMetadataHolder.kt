/*
 * Holds Kotlin's Metadata annotation class and a shared lock as JVM statics.
 */
package app.util3

object KotlinMetadataHolder {
    @JvmStatic
    val metadataClass: Class<Metadata> = Metadata::class.java

    @JvmStatic
    val lock: Any = Any()
}
