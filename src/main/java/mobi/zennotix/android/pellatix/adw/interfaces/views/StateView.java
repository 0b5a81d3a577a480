package mobi.zennotix.android.pellatix.adw.interfaces.views;

import mobi.zennotix.android.pellatix.adw.enums.State;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;

/**
 * A screen that shows the state of its request (loading, error, empty, no connection, loaded) and
 * tracks it as its screen type.
 */
public interface StateView {

    void showState(State state);

    ScreenType getScreenType();
}
