/*
 * Holds one shared never-ready state, reused instead of allocating new false states.
 */
package emojifont

internal object ReadyStates {
    val falseState = StaticBooleanState(false)
}
