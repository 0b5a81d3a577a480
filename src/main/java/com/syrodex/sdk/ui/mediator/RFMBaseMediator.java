/*
 * An abstract base with no members of its own, holding only the listener interface. The callbacks
 * cover loading, display, full-screen and interstitial dismissal, the in-app browser, resizing,
 * touches and video playback. Each full-screen callback carries whether the presentation is modal,
 * and the load and display failures carry a message and a resetAd flag.
 */
package com.syrodex.sdk.ui.mediator;

/**
 * Base of the ad mediators. Its listener hears the events that the mediators broadcast, as
 * RFMBroadcastReceiver routes them to the ad view that registered it.
 */
public abstract class RFMBaseMediator
{
    public interface RFMMediatorListener
    {
        void OnMediatorDidFailToLoadAd(String errorMessage, boolean resetAd);

        void OnMediatorDidFinishLoadingAd(String mediatorType);

        void OnMediatorDidDisplayedAd(String mediatorType);

        void OnMediatorDidFailedToDisplayAd(String errorMessage, boolean resetAd);

        void OnMediatorWillPresentFullScreenAd(boolean isModal);

        void OnMediatorDidPresentFullScreenAd(boolean isModal);

        void OnMediatorWillDismissFullScreenAd(boolean isModal);

        void OnMediatorDidDismissFullScreenAd(boolean isModal);

        void OnMediatorWillDismissInterstitialAd();

        void OnMediatorDidDismissInterstitialAd();

        void OnBrowserDismissed();

        void OnBrowserDisplay();

        /**
         * A resize ends in one of three callbacks here: the new width and height, the resized ad
         * dismissed, or a failure message.
         */
        void OnMediatorDidResized(int width, int height);

        void OnMediatorResizedAdDismissed();

        void OnMediatorResizedAdFailed(String errorMessage);

        void OnMediatorResponseMessage(String message);

        void onAdTouched();

        void onGestureDetected();

        void onAutoRedirectBlocked(String blockedUrl);

        void onVideoAdStarted();

        void onVideoAdComplete();
    }
}
