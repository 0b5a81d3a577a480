package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

/**
 * For platforms that require adjustments to their spacing values while a destination is shown,
 * you can provide an implementation of this provider.
 *
 * By default, the [MCDPGDestinationSpacingProvider] provides a default value of [AmaliaDestinationSpacing].
 */
public open class MCDPGDestinationSpacingProvider(
    defaultDestinationSpacing: AmaliaDestinationSpacing = AmaliaDestinationSpacing(),
) {
    /**
     * Holds a single listener, and assigning a new one replaces the previous one.
     */
    public var updateListener: ((AmaliaDestinationSpacing) -> Unit)? = null

    /**
     * Changing the [spacing] from this provider automatically updates spacing for the visible
     * destination composable
     */
    public var spacing: AmaliaDestinationSpacing = defaultDestinationSpacing
        set(value) {
            // The field is set before notifying, so the listener already reads the new spacing.
            // Assigning an equal value still notifies.
            field = value
            updateListener?.invoke(value)
        }

    /**
     * Override this function to get a notification when the destination has been brought into view.
     */
    public open fun onEnterDestination() {}

    /**
     * Override this function to get a notification when the destination has been removed from view.
     */
    public open fun onExitDestination() {}
}
