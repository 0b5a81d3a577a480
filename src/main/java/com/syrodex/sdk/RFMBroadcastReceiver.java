/*
 * Delivers in-process ad events to a single mediator listener. The intent filter is static and
 * built once, so every instance registers for the same action set. Senders go through
 * broadcastAction, which tags each intent with a broadcast id. onReceive drops any intent whose id
 * differs from the one this receiver was built with, so receivers with different ids never see
 * each other's events. Surviving intents have all their extras read up front with defaults, and a
 * chain of action comparisons then calls the one matching listener method.
 */
package com.syrodex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrodex.sdk.ui.mediator.RFMBaseMediator;

/**
 * This broadcast receiver will listens and routes the broadcasted event to the interested party
 */
public class RFMBroadcastReceiver extends BaseBroadcastReceiver
{

    /**
     * Each action string serves both as an entry in the filter and as the key compared in
     * onReceive. A sender must put exactly the same text in the intent for the event to arrive.
     */
    public static final String ON_MEDIATOR_DID_FAIL_TO_LOAD_AD = "on_mediator_did_fail_to_load_ad";
    public static final String ON_MEDIATOR_DID_FINISH_LOADING_AD = "on_mediator_did_finish_loading_ad";
    public static final String ON_MEDIATOR_DID_DISPLAYED_AD = "on_mediator_did_displayed_ad";
    public static final String ON_MEDIATOR_DID_FAILED_TO_DISPLAY_AD = "on_mediator_did_failed_to_display_ad";
    public static final String ON_MEDIATOR_WILL_DISMISS_FULL_SCREEN_AD = "on_mediator_will_dismiss_full_screen_ad";
    public static final String ON_MEDIATOR_DID_DISMISS_FULL_SCREEN_AD = "on_mediator_did_dismiss_full_screen_ad";
    public static final String ON_MEDIATOR_DID_DISMISS_INTERSTITIAL_AD = "on_mediator_did_dismiss_interstitial_ad";
    public static final String ON_MEDIATOR_DID_PRESENT_FULL_SCREEN_AD = "on_mediator_did_present_full_screen_ad";
    public static final String ON_BROWSER_DISMISSED = "on_browser_dismissed";
    public static final String ON_MEDIATOR_DID_RESIZED = "on_mediator_did_resized";
    public static final String ON_MEDIATOR_RESIZED_AD_DISMISSED = "on_mediator_resized_ad_dismissed";
    public static final String ON_MEDIATOR_RESIZED_AD_FAILED = "on_mediator_resized_ad_failed";
    /**
     * The listener receives this event's text from the "error_message" extra; it has no separate
     * message extra.
     */
    public static final String ON_MEDIATOR_RESPONSE_MESSAGE = "on_mediator_response_message";
    public static final String ON_AUTO_REDIRECT_BLOCKED = "on_auto_redirect_blocked";
    public static final String ON_VIDEO_AD_STARTED = "on_video_ad_started";
    public static final String ON_VIDEO_AD_COMPLETE = "on_video_ad_complete";

    /**
     * This event is generated when ad is touched.
     */
    public static final String ON_ADTOUCHED = "on_ad_touched";
    /**
     * This event is generated when a touch gesture is detected on the ad.
     */
    public static final String ON_GESTURE_DETECTED = "on_gesture_detected";
    /**
     * May be null. In that case onReceive ignores every broadcast, even ones carrying this
     * receiver's id.
     */
    private final RFMBaseMediator.RFMMediatorListener listener;
    /**
     * Static and created lazily, so all instances share one filter object. An action added here
     * affects every receiver registered with it.
     */
    private static IntentFilter intentFilter;

    /**
     * Default constructor for the broadcast receiver.
     * 
     * @param listener
     *        The listener of broadcasts.
     */
    public RFMBroadcastReceiver(RFMBaseMediator.RFMMediatorListener listener, long rnd)
    {
        // The id given here is compared with each intent's "broadcastid" extra. An intent that
        // lacks the extra reads as -1, so only a receiver built with -1 would accept it.
        super(rnd);
        this.listener = listener;
        // warm up intent filter
        getIntentFilter();
    }

    @Override
    public IntentFilter getIntentFilter()
    {
        if (intentFilter == null)
        {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ON_MEDIATOR_DID_FAIL_TO_LOAD_AD);
            intentFilter.addAction(ON_MEDIATOR_DID_FINISH_LOADING_AD);
            intentFilter.addAction(ON_MEDIATOR_DID_DISPLAYED_AD);
            intentFilter.addAction(ON_MEDIATOR_DID_FAILED_TO_DISPLAY_AD);
            // This action, like the ones at 302 and 305, exists only as a literal both here and in
            // onReceive. Both copies must be kept identical, or the event is either filtered out
            // or never dispatched.
            intentFilter.addAction("on_mediator_will_present_full_screen_ad");
            intentFilter.addAction(ON_MEDIATOR_DID_PRESENT_FULL_SCREEN_AD);
            intentFilter.addAction(ON_MEDIATOR_WILL_DISMISS_FULL_SCREEN_AD);
            intentFilter.addAction(ON_MEDIATOR_DID_DISMISS_FULL_SCREEN_AD);
            intentFilter.addAction("on_mediator_will_dismiss_interstitial_ad");
            intentFilter.addAction(ON_MEDIATOR_DID_DISMISS_INTERSTITIAL_AD);
            intentFilter.addAction(ON_BROWSER_DISMISSED);
            intentFilter.addAction("on_browser_display");
            intentFilter.addAction(ON_MEDIATOR_DID_RESIZED);
            intentFilter.addAction(ON_MEDIATOR_RESIZED_AD_DISMISSED);
            intentFilter.addAction(ON_MEDIATOR_RESIZED_AD_FAILED);
            intentFilter.addAction(ON_MEDIATOR_RESPONSE_MESSAGE);
            intentFilter.addAction(ON_ADTOUCHED);
            intentFilter.addAction(ON_GESTURE_DETECTED);
            intentFilter.addAction(ON_AUTO_REDIRECT_BLOCKED);
            intentFilter.addAction(ON_VIDEO_AD_STARTED);
            intentFilter.addAction(ON_VIDEO_AD_COMPLETE);
        }
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Own-broadcast check: the "broadcastid" extra must equal the id from the constructor.
        if (listener == null || !isOwnBroadcast(intent))
        {
            return;
        }
        final String action = intent.getAction();
        // Every extra is read whatever the action. Absent values get defaults: a null message,
        // retry true, a null mediator type, a full-screen flag of false, a width of 320 and a
        // height of 480.
        String errorMessage = intent.getStringExtra("error_message");
        boolean doesRetry = intent.getBooleanExtra("reset_ad", true);
        final String triggerRenderState = intent.getStringExtra("mediator_type");
        final  boolean withException = intent.getBooleanExtra("is_model", false);
        // Example: a resize broadcast that carries only a width of 300 reaches
        // OnMediatorDidResized as 300 by 480.
        int width = intent.getIntExtra("width", 320);
        int height = intent.getIntExtra("height", 480);
        String blockedUrl = intent.getStringExtra("blocked_url");
        // Each comparison calls equals on a constant, so a null action matches none of them. That
        // intent, and any action not listed, falls through with no listener call.
        if (ON_MEDIATOR_DID_FAIL_TO_LOAD_AD.equals(action))
        {
            this.listener.OnMediatorDidFailToLoadAd(errorMessage, doesRetry);
        }
        else if (ON_MEDIATOR_DID_FINISH_LOADING_AD.equals(action))
        {
            this.listener.OnMediatorDidFinishLoadingAd(triggerRenderState);
        }
        else if (ON_MEDIATOR_DID_DISPLAYED_AD.equals(action))
        {
            this.listener.OnMediatorDidDisplayedAd(triggerRenderState);
        }
        else if (ON_MEDIATOR_DID_FAILED_TO_DISPLAY_AD.equals(action))
        {
            this.listener.OnMediatorDidFailedToDisplayAd(errorMessage, doesRetry);
        }
        else if ("on_mediator_will_present_full_screen_ad".equals(action))
        {
            // All four full-screen present and dismiss callbacks receive the "is_model" flag,
            // which defaults to false.
            this.listener.OnMediatorWillPresentFullScreenAd(withException);
        }
        else if (ON_MEDIATOR_DID_PRESENT_FULL_SCREEN_AD.equals(action))
        {
            this.listener.OnMediatorDidPresentFullScreenAd(withException);
        }
        else if (ON_MEDIATOR_WILL_DISMISS_FULL_SCREEN_AD.equals(action))
        {
            this.listener.OnMediatorWillDismissFullScreenAd(withException);
        }
        else if (ON_MEDIATOR_DID_DISMISS_FULL_SCREEN_AD.equals(action))
        {
            this.listener.OnMediatorDidDismissFullScreenAd(withException);
        }
        else if ("on_mediator_will_dismiss_interstitial_ad".equals(action))
        {
            this.listener.OnMediatorWillDismissInterstitialAd();
        }
        else if (ON_MEDIATOR_DID_DISMISS_INTERSTITIAL_AD.equals(action))
        {
            this.listener.OnMediatorDidDismissInterstitialAd();
        }
        else if (ON_BROWSER_DISMISSED.equals(action))
        {
            this.listener.OnBrowserDismissed();
        }
        else if ("on_browser_display".equals(action))
        {
            this.listener.OnBrowserDisplay();
        }
        else if (ON_MEDIATOR_DID_RESIZED.equals(action))
        {
            this.listener.OnMediatorDidResized(width, height);
        }
        else if (ON_MEDIATOR_RESIZED_AD_DISMISSED.equals(action))
        {
            this.listener.OnMediatorResizedAdDismissed();
        }
        else if (ON_MEDIATOR_RESIZED_AD_FAILED.equals(action))
        {
            this.listener.OnMediatorResizedAdFailed(errorMessage);
        }
        else if (ON_MEDIATOR_RESPONSE_MESSAGE.equals(action))
        {
            this.listener.OnMediatorResponseMessage(errorMessage);
        }
        else if (ON_ADTOUCHED.equals(action))
        {
            this.listener.onAdTouched();
        }

        else if (ON_GESTURE_DETECTED.equals(action))
        {
            this.listener.onGestureDetected();
        }
        else if (ON_AUTO_REDIRECT_BLOCKED.equals(action))
        {
            this.listener.onAutoRedirectBlocked(blockedUrl);
        }
        else if (ON_VIDEO_AD_STARTED.equals(action))
        {
            this.listener.onVideoAdStarted();
        }
        else if (ON_VIDEO_AD_COMPLETE.equals(action))
        {
            this.listener.onVideoAdComplete();
        }

    }
}
