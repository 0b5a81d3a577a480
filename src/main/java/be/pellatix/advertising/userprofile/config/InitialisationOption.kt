/*
 * Defines two initialisation choices as a plain enum with no attached behaviour.
 */
package be.pellatix.advertising.userprofile.config

enum class InitialisationOption {
    SHIPPED,

    CLEAR_CACHE
}
