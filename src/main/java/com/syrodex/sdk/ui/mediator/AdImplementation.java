package com.syrodex.sdk.ui.mediator;

import android.view.View;

/**
 * One kind of creative (MRAID, VAST video) as RFMActivity shows it full screen: it makes its view,
 * then loads and shows the creative, allows or refuses the back key, and is destroyed with the
 * activity.
 */
public interface AdImplementation {

    View createAdView();

    void load();

    void show();

    void destroy();

    boolean allowBackPress();
}
