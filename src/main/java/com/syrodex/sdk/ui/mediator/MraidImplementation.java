/*
 * Drives an MRAID creative view for one ad and turns its callbacks into broadcasts that the rest
 * of the SDK receives. The constructor reads the html, request url, size and two broadcast ids
 * from a Bundle. createAdView must run before load or show, since both use the view it builds.
 * Most creative events are sent as a named action on broadcastId, while issue-report progress
 * comes back on issueBroadcastId through a receiver created on each gesture. On interstitial
 * dismissal the host Activity is finished, and destroy releases the view and that receiver.
 */
package com.syrodex.sdk.ui.mediator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;

import com.syrodex.sdk.AdState;
import com.syrodex.sdk.BaseBroadcastReceiver;
import com.syrodex.sdk.RFMIssueUploadListener;
import com.syrodex.sdk.RFMIssueUploadProgressBroadcastReceiver;
import com.syrodex.sdk.adissue.AdIssueReportProgressDialog;
import com.syrodex.util.RFMLog;

/**
 * MRAID ad implementation that relays creative view events
 * to the SDK as broadcasts
 *
 */
public class MraidImplementation implements
        AdImplementation, MRDCreativeView.CreativeViewListener {

    /**
     * Set only by createAdView and cleared by destroy; load and show assume it is non-null.
     */
    private MRDCreativeView creativeView;

    Context context;
    private String html;
    /**
     * Id on which creative events are broadcast; -1 when the bundle carries none.
     */
    private long broadcastId = -1;
    /**
     * Separate id on which issue-upload progress is received; -1 when the bundle carries none.
     */
    private long issueBroadcastId = -1;
    private String requestUrl;
    
    private int width;
    private int height;
    private boolean interstitial = false;
    /**
     * At most one is registered at a time: each new gesture replaces it, and destroy unregisters
     * it.
     */
    private RFMIssueUploadProgressBroadcastReceiver issueReceiver;
    
    private RFMAdForensicsTouchGesture touchGesture;
    private AdState.AdStateRO adState;

    /**
     * Created by onIssueUploadStarted only when the Activity is not finishing; the success and
     * failure callbacks then update that same dialog.
     */
    AdIssueReportProgressDialog issueDialog;
    
    /**
     * @param context      - the parent's context
     * @param adState      - the Ad's state information
     * @param touchGesture - the touch gesture manager
     * @param interstitial - whether the ad is shown as an interstitial
     * @param bundle       - holds the broadcast ids, the ad html, request url and size
     */
    public MraidImplementation(@NonNull Context context, @NonNull final AdState.AdStateRO adState, @NonNull RFMAdForensicsTouchGesture touchGesture, boolean interstitial, @NonNull Bundle bundle) {
        this.context = context;
        this.adState = adState;
        this.touchGesture = touchGesture;
        this.interstitial = interstitial;
        
        broadcastId = bundle.getLong("broadcastid", -1);
        issueBroadcastId = bundle.getLong("adissuebroadcastid", -1);
        html = bundle.getString("html");
        requestUrl = bundle.getString("requrl");
        // Size defaults to 320 by 480 when the bundle has no width or height.
        width = bundle.getInt("width", 320);
        height = bundle.getInt("height", 480);
    }

    @Override
    public View createAdView() {
        
        creativeView = new MRDCreativeView(context, null, this, adState, touchGesture, interstitial);

        return creativeView;
    }

    @Override
    public void load() {
        // Throws if createAdView has not run yet, because creativeView is still null.
        creativeView.loadAdContent(html, requestUrl, width, height);
    }
    
    @Override
    public void show() {
        creativeView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void destroy() {
        if (creativeView != null) {
            creativeView.resetAdView();
        }

        creativeView = null;
        
        // The upload receiver from the last gesture is released along with the view.
        if (issueReceiver != null) {
            issueReceiver.unregister(issueReceiver);
            issueReceiver = null;
        }
    }
    
    @Override
    public void onAdLoaded() {
        // For an interstitial, a finished load is broadcast as a displayed ad; otherwise it is
        // broadcast as finished loading.
        if (interstitial) {
            BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_displayed_ad");
        } else {
            BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_finish_loading_ad");
        }
    }
    
    public void onAdLoadFailed(String errorMessage) {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_fail_to_load_ad");
    }
    
    @Override
    public void onFullScreenAdWillDisplay(boolean fullscreen) {
    
    }
    
    @Override
    public void onFullScreenAdDisplayed(boolean fullscreen) {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_present_full_screen_ad");
    }
    
    @Override
    public void onFullScreenAdWillDismiss(boolean fullscreen) {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_will_dismiss_full_screen_ad");
    }
    
    @Override
    public void onFullScreenAdDismissed(boolean fullscreen) {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_dismiss_full_screen_ad");
    }
    
    @Override
    public void onInterstitialAdWillDismiss() {
    
    }
    
    @Override
    public void onInterstitialAdDismissed() {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_dismiss_interstitial_ad");
        
        try {
            // If context is not an Activity the cast throws; the exception is swallowed and its
            // stack trace printed only under verbose logging. The dismissal broadcast has already
            // gone out by then.
            Activity activity = (Activity) context;
            activity.finish();
        } catch (Exception e) {
            if (RFMLog.canLogVerbose()) {
                e.printStackTrace();
            }
        }
        
    }
    
    @Override
    public void onBrowserIntentDismissed() {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_browser_dismissed");
    }
    
    @Override
    public void onBrowserIntentDisplay() {
        // Sends the same action as onFullScreenAdDisplayed, so receivers cannot tell these two
        // events apart.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_present_full_screen_ad");
    }
    
    @Override
    public void onAdResized(int width, int height) {
        // Only the action name is broadcast; the new width and height are not passed on.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_resized");
    }
    
    @Override
    public void onResizedAdDismissed() {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_resized_ad_dismissed");
    }
    
    @Override
    public void onAdResizeFailed(String errorMessage) {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_resized_ad_failed");
    }
    
    @Override
    public void storeImageToGalleryStatus(boolean success, String errorMessage) {
        // Success and failure broadcast the same action; the status flag and message are not
        // passed on.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_response_message");
    }
    
    @Override
    public boolean allowBackPress() {
        // Back presses are always allowed for MRAID ads.
        return true;
    }
    
    @Override
    public void onAdTouched() {
        
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_ad_touched");
        
    }
    
    @Override
    public void onGestureDetected() {
        final RFMIssueUploadListener issueUploadListener = new RFMIssueUploadListener() {
            
            @Override
            public void onIssueUploadStarted() {
                // Context is cast to Activity in all three callbacks, so issue reporting assumes
                // this object was built with an Activity context.
                Activity activity = (Activity) context;
                if ( !activity.isFinishing()) {
                    issueDialog = new AdIssueReportProgressDialog(context, 5);
                    issueDialog.setTitleText("Reporting Creative");
                    issueDialog.show();
                }
            }
            
            @Override
            public void onIssueUploadSuccess() {
                Activity activity = (Activity) context;
                if ( !activity.isFinishing()) {
                    // Once the upload ends, the dialog can be dismissed with back or by touching
                    // outside it.
                    issueDialog.setCancelable(true);
                    issueDialog.setCanceledOnTouchOutside(true);
                    issueDialog.setTitleText("Report Sent").changeAlertType(2);
                }
            }
            
            @Override
            public void onIssueUploadFailed() {
                Activity activity = (Activity) context;
                if ( !activity.isFinishing()) {
                    issueDialog.setCancelable(true);
                    issueDialog.setCanceledOnTouchOutside(true);
                    issueDialog.setTitleText("Report Failed").changeAlertType(1);
                }
            }
        };
        
        // Listens for upload progress on issueBroadcastId and stays registered until the next
        // gesture or destroy().
        if (issueReceiver != null) {
            issueReceiver.unregister(issueReceiver);
        }
        // Progress is matched on issueBroadcastId, not on broadcastId.
        issueReceiver = new RFMIssueUploadProgressBroadcastReceiver(issueUploadListener, issueBroadcastId);
        issueReceiver.register(issueReceiver, context);
        
        // The receiver is registered before this broadcast goes out, so progress sent on
        // issueBroadcastId after it can be caught.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_gesture_detected");
    }

    @Override
    public void onAutoRedirectBlocked(String url) {
        // The blocked url itself is not sent; only the action name is broadcast.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_auto_redirect_blocked");
    }
}
