package be.pellatix.advertising.userprofile.builder

/**
 * Builds one form of an event from another.
 */
interface Builder<in I, out O> {
    fun build(param: I): O
}
