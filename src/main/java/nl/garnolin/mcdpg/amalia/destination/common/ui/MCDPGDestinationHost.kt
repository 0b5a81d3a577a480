package nl.garnolin.mcdpg.amalia.destination.common.ui

/**
 * Implemented by the activity that hosts a destination fragment; told when the destination is left
 * by navigating back from its last page.
 */
public interface MCDPGDestinationHost {
    public fun onDestinationFinish()
}
