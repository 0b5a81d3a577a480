/*
 * Manages rewarded video ads as a static registry of RFMInterstitialAd objects keyed by the
 * request's app id. requestAd creates or resets the entry for that id and wires a load listener
 * that reports success or failure with the app id. It also attaches playback callbacks and starts
 * a cached request. show looks up the entry, displays it and routes playback events to one shared
 * show listener. destroy resets one entry, and destroyAll empties and drops the whole registry,
 * which requestAd rebuilds on next use.
 */
package com.syrodex.sdk;

import android.content.Context;
import androidx.annotation.NonNull;

import com.syrodex.util.RFMLog;

import java.util.HashMap;

public class RFMRewardedVideo {

    /**
     * One ad per app id; a second request for the same id resets and reuses the stored ad rather
     * than adding another.
     */
    private static HashMap<String, RFMInterstitialAd> ads = new HashMap<String, RFMInterstitialAd>();

    /**
     * Shared by all ads: each show() call replaces it, so playback events from any ad go to the
     * listener from the latest show() call.
     */
    private static ShowRewardedVideoListener showListener;

    /**
     * Load Rewarded video Ad with respective {@link RFMAdRequest}
     * @param context
     * @param adRequest -  AdRequests to load {@link RFMAdRequest}
     * @param listener -  On Interstitial load listener to get callback on Ad load error and success {@link LoadRewardedVideoListener}
     * @return  true once the rewarded video load has been requested
     */
    public static boolean requestAd(@NonNull Context context, @NonNull RFMAdRequest adRequest,final @NonNull LoadRewardedVideoListener listener) {
        // destroyAll sets the map to null, so it is recreated here on the next request.
        if (ads == null) {
            ads = new HashMap<>();
        }
        RFMInterstitialAd ad = ads.get(adRequest.getRFMAppId());
        if (ad != null) {
            ad.reset();
        } else {
            ad = new RFMInterstitialAd(context);
        }
        // Needed for a newly built ad; for a reused one it stores the same object again under the
        // same key.
        ads.put(adRequest.getRFMAppId(), ad);

        ad.setRFMInterstitialAdListener(new RFMInterstitialAdViewListener() {
            @Override
            public void onAdRequested(RFMAdView rfmAdView, String requestURL, boolean urlSettings) {

            }

            @Override
            public void onAdReceived(RFMAdView rfmAdView) {
                if(listener != null) {
                    // The id reported is read from the view's own request through getAdRequest(),
                    // not from the adRequest argument.
                    listener.onRewardedVideoAdLoadSuccess(rfmAdView.getAdRequest().getRFMAppId());
                }
            }

            @Override
            public void onAdFailed(RFMAdView rfmAdView) {
                if(listener != null) {
                    // Load failure is reported with no error text.
                    listener.onRewardedVideoAdLoadFailure(rfmAdView.getAdRequest().getRFMAppId(),"");
                }
            }

            @Override
            public void onAdStateChangeEvent(RFMAdView rfmAdView, RFMAdViewListener.RFMAdViewEvent rfmAdViewEvent) {

            }

            @Override
            public void onAdResized(RFMAdView rfmAdView, int width, int height) {

            }

            @Override
            public void onInterstitialAdWillDismiss(RFMAdView rfmAdView) {

            }

            @Override
            public void onInterstitialAdDismissed(RFMAdView rfmAdView) {

            }

            @Override
            public void didDisplayAd(RFMAdView rfmAdView) {

                if(RFMLog.canLogVerbose()) { RFMLog.v(RFMRewardedVideo.class.getSimpleName(),  RFMRewardedVideo.class.getSimpleName(), "RFM Ad: Into didDisplayAd"); }
            }

            @Override
            public void didFailedToDisplayAd(RFMAdView rfmAdView, String reason) {

            }
        });

        // Each forward reads showListener when its event fires, so it reaches whichever listener
        // show() set last, or nobody after destroyAll.
        RFMInterstitialAd.RewardedAdPlaybackListener playbackListener = new RFMInterstitialAd.RewardedAdPlaybackListener() {
            @Override
            public void onRewardedVideoAdStarted(String adID) {
                if(showListener != null) {
                    showListener.onRewardedVideoAdStarted(adID);
                }
            }

            @Override
            public void onRewardedVideoAdPlaybackError(String adID, String errorMessage) {
                if (showListener != null) {
                    showListener.onRewardedVideoAdPlaybackError(adID, errorMessage);
                }
            }

            @Override
            public void onRewardedVideoAdCompleted(String userID, String adID) {
                if(showListener != null) {
                    showListener.onRewardedVideoAdCompleted(userID,adID);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String adID) {
                if(showListener != null) {
                    showListener.onRewardedVideoAdClosed(adID);
                }
            }
        };

        ad.adView.setRFMInterstitialAdOnCompleteListener(playbackListener);

        // The outcome of this call is not checked; requestAd returns true regardless, and the load
        // result arrives only through the listener set above.
        ad.requestCachedRFMAd(adRequest);

        return true;
    }

    /**
     * Rewarded Video Ad playback
     * @param requestedAppID
     * @param listener  - Playback listener {@link  ShowRewardedVideoListener}
     * @return true if the ad is displayed, false otherwise
     */
    public static boolean show(@NonNull String requestedAppID, @NonNull ShowRewardedVideoListener listener) {

        // Stored before any check, so even a failed show replaces the listener that receives
        // playback events.
        showListener = listener;
        boolean result = false;
        if (ads == null) {
            return false;
        }
        RFMInterstitialAd ad = ads.get(requestedAppID);
        // When no ad is stored for the id, result stays false, so the listener gets the
        // missing-request error and then the invalid-state error as well.
        if (ad != null) {
            result = ad.show();
        } else {
            showListener.onRewardedVideoAdPlaybackError(requestedAppID,"RFM Ad request missing");
        }
        if (!result) {
            showListener.onRewardedVideoAdPlaybackError(requestedAppID,"RFM Ad has invalid state");
        }
        return result;
    }

    /**
     * Destroy the Rewarded video ad instance of the given app id
     */
    public static void destroy(@NonNull String requestedAppID) {
            if (ads == null) {
                return;
            }
            RFMInterstitialAd ad = ads.get(requestedAppID);

            // The reset ad stays in the map; a later requestAd for the same id finds it and resets
            // it again before reuse.
            if (ad != null) {
                ad.reset();
            }

    }

    /**
     * Destroy all Rewarded Video ad instances
     */
    public static void destroyAll() {

        showListener = null;

        if (ads != null) {

            // Stored ads are dropped from the map without reset() being called on them.
            ads.clear();
            ads = null;
        }
    }

    public interface LoadRewardedVideoListener
    {
        void onRewardedVideoAdLoadSuccess(String adID);

        void onRewardedVideoAdLoadFailure(String adID , String errorMessage);
    }

    public interface ShowRewardedVideoListener
    {
        void onRewardedVideoAdStarted(String adID);

        void onRewardedVideoAdPlaybackError(String adID,String errorMessage);

        void onRewardedVideoAdClosed(String adID);

        void onRewardedVideoAdCompleted(String userID, String adID);
    }
}
