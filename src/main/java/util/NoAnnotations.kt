package util

/**
 * The empty annotation set that Moshi adapters are asked for.
 */
object NoAnnotations {
    fun empty(): Set<Annotation> = emptySet()
}
