package nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager;

/**
 * The listener that a recycler adapter is given to start dragging its rows.
 */
public interface OnStartDragListener {
}
