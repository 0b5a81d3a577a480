/*
 * Wraps one full-screen RFMAdView so callers can load and show an interstitial through a single
 * object. The constructor builds the view and enables hardware acceleration and full-screen
 * interstitial mode on it. It then installs an internal listener that logs each ad event and
 * relays it to whatever outer listener is set when the event arrives. Requests hide the view
 * before loading, show() displays a cached ad, and the dismissal callback hides the view again.
 * reset() destroys the view and drops both listener references.
 */
package com.syrodex.sdk;

import android.content.Context;
import android.view.View;

import com.syrodex.util.RFMLog;

public class RFMInterstitialAd {

	/**
	 * Listener handed to adView; it adds logging, and for dismissal it hides the view, before
	 * forwarding to the caller's listener.
	 */
	private RFMInterstitialAdViewListener viewListener;

	/**
	 * Caller's listener; it may be null or replaced at any time, because each relay below reads it
	 * only when its event fires.
	 */
	private RFMInterstitialAdViewListener listener;
    
    /**
     * Package-visible so RFMRewardedVideo can attach its playback listener directly to the view.
     */
    RFMAdView adView;
    
    private final String logTag = "RFMInterstitialAd";
    
    public RFMInterstitialAd(Context context) {
    
        if (adView == null) {
            adView = new RFMAdView(context);
            adView.enableHWAcceleration(true);
            adView.setFullScreenForInterstitial(true);

        }

        // Because every callback reads listener at event time, setRFMInterstitialAdListener works
        // whether it is called before or after a request starts.
        viewListener = new RFMInterstitialAdViewListener() {
            @Override
            public void onAdRequested(RFMAdView view, String requestURL, boolean urlSettings) {

                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Requesting Url:" + requestURL); }

                if (listener != null) {
                    listener.onAdRequested(view,requestURL, urlSettings);
                }
            }

            @Override
            public void onAdReceived(RFMAdView view) {
                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Received"); }

                if (listener != null) {
                    listener.onAdReceived(view);
                }
            }

            @Override
            public void onAdFailed(RFMAdView view) {
                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Failed"); }

                if (listener != null) {
                    listener.onAdFailed(view);
                }
            }

            // State-change events are not passed on to the outer listener.
            @Override
            public void onAdStateChangeEvent(RFMAdView view, RFMAdViewListener.RFMAdViewEvent state) {

            }

            @Override
            public void onAdResized(RFMAdView view, int width, int height) {
                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Resized"); }

                if (listener != null) {
                    listener.onAdResized(view, width, height);
                }
            }

            @Override
            public void didDisplayAd(RFMAdView imBannerView) {

                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Into didDisplayAd"); }
                if (listener != null) {
                    listener.didDisplayAd(imBannerView);
                }

            }

            @Override
            public void didFailedToDisplayAd(RFMAdView imBannerView, String reason) {

                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Failed to display Ad"); }

                if (listener != null) {
                    listener.didFailedToDisplayAd(imBannerView, reason);
                }
            }

            @Override
            public void onInterstitialAdWillDismiss(RFMAdView view) {

                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Interstitial will dismiss"); }

                if (listener != null) {
                    listener.onInterstitialAdWillDismiss(view);
                }
            }

            @Override
            public void onInterstitialAdDismissed(RFMAdView view) {
                if(RFMLog.canLogVerbose()) { RFMLog.v(logTag,  "FullScreen Interstitial", "RFM Ad: Interstitial ad dismissed"); }

                // The view is hidden before the outer listener is told, so that listener already
                // sees it gone.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }

                if (listener != null) {
                    listener.onInterstitialAdDismissed(view);
                }
            }
        };

        adView.setRFMAdViewListener(viewListener);
    }

	/**
	 *
	 * @param adRequest
	 * @return true if interstitial banner request is started successfully, false otherwise.
	 */
    public boolean requestRFMAd(RFMAdRequest adRequest) {
        // Returns false only when no view exists; otherwise the result is whatever the view's own
        // request call reports, after the view has been hidden.
        if (adView == null) {
          
            return false;
        } else {
            adView.setVisibility(View.GONE);
            return adView.requestRFMAd(adRequest);
        }
    }

	/**
	 *
	 * @param adRequest
	 * @return true if interstitial banner request is started successfully, false otherwise.
	 */
	public boolean  requestCachedRFMAd(RFMAdRequest adRequest) {
		if (adView == null) {

			return false;
		} else {
			adView.setVisibility(View.GONE);
			// Same flow as requestRFMAd, but it goes through the view's cached-request path;
			// RFMRewardedVideo loads through this method.
			return adView.requestCachedRFMAd(adRequest);
		}
	}

	/**
	 *
	 * @return true if interstitial is displayed successfully, false otherwise.
	 */
    public boolean show() {
        if (adView != null){
            try {
                // Any exception from showCachedAd is logged at debug level and turned into a false
                // result rather than thrown to the caller.
                return adView.showCachedAd();
            }catch (Exception e){
                if(RFMLog.canLogDebug()) { RFMLog.d(logTag, "adRequestStatus", "Failed to display Interstitial Ad"); }
            }
        }
        return false;
    }

    public void setRFMInterstitialAdListener(RFMInterstitialAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Destroys the view and drops this object's references to both listeners, so the caller's
     * listener no longer receives relays from here.
     */
    public void reset() {
        if(adView != null)
            adView.rfmAdViewDestroy();
        listener = null;
        viewListener = null;
    }

    /**
     * Playback callbacks for rewarded video; RFMRewardedVideo implements this and attaches it to
     * the ad view through setRFMInterstitialAdOnCompleteListener.
     */
    interface RewardedAdPlaybackListener {

		/*
		Rewarded Video Ad started playing
		$adID - Ad ID requested before playing
		 */
		void onRewardedVideoAdStarted(String adID);

		/*
		Rewarded Video Ad playback failed
		$adID- Ad ID requested before playing
		$errorMessage - Error message from SDK
		 */
		void onRewardedVideoAdPlaybackError(String adID , String errorMessage);

		/*
		Rewarded Video Ad closed
		$adID- Ad ID requested before playing
		*/
		void onRewardedVideoAdClosed(String adID);

		/*
		On Rewarded Video Ad playback completion
         */
		void onRewardedVideoAdCompleted(String userID, String adID);
	}
}
