/*
 * Names the two initialisation options; no behaviour is attached to them here.
 */
package be.pellatix.tracking.config

enum class InitialisationOption {
    SHIPPED,

    CLEAR_CACHE
}
