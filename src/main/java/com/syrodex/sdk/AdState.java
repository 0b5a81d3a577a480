package com.syrodex.sdk;

/**
 * The state of one ad: where its request stands and whether it is an interstitial. The full-screen
 * activity and the creatives read it through AdStateRO.
 */
public class AdState {

    public enum State {
        INIT, AD_REQUESTED, AD_LOADED, AD_DISPLAYED, AD_FAILED
    }

    /** An ad's state, read only. */
    public interface AdStateRO {

        State getCurrentState();

        boolean isAdInterstitial();
    }
}
