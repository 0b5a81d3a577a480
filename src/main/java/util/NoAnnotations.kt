package util

/**
 * The empty annotation set that generated JSON adapters hand to Moshi when a property carries no
 * qualifier.
 */
object NoAnnotations {
    fun empty(): Set<Annotation> = emptySet()
}
