package be.pellatix.advertising.userprofile.base

/**
 * Told when the consent that a consent manager holds has changed.
 */
fun interface ConsentChangeListener {
    fun onChange()
}
