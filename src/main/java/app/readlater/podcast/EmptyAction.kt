/*
 * Shared no-op callback for places that require an action but need none.
 */
package app.readlater.podcast

internal object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
