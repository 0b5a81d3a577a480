/*
 * A shared string callback that ignores whatever it receives.
 */
package app.settings.views

internal class NoOpStringHandler : (String) -> Unit {
    override fun invoke(it: String) {
        // NO OP
    }

    companion object {
        val instance = NoOpStringHandler()
    }
}
