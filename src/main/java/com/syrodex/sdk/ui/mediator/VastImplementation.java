/*
 * Connects a serialized VAST description to a linear video view and reports playback to the rest
 * of the SDK. The constructor reads a broadcast id and an RFMVastInfo from the payload Bundle.
 * createAdView builds the view and attaches a listener that turns each playback callback into
 * tracking URL requests and action broadcasts keyed by broadcastId. load, show and destroy only
 * act on views in creativeViews, which createAdView fills, so createAdView must run first.
 * Tracking requests run on a shared executor, and destroy cancels the last one still pending.
 */
package com.syrodex.sdk.ui.mediator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;

import com.syrodex.sdk.AdState;
import com.syrodex.sdk.BaseBroadcastReceiver;
import com.syrodex.sdk.vast.RFMVastInfo;
import com.syrodex.sdk.vast.elements.ClickTracking;
import com.syrodex.sdk.vast.elements.Impression;
import com.syrodex.sdk.vast.elements.Tracking;
import com.syrodex.sdk.vast.elements.TrackingEvents;
import com.syrodex.sdk.vast.elements.VideoClicks;
import com.syrodex.sdk.vast.views.VASTLinearCreativeView;
import com.syrodex.util.FetchURLTask;
import com.syrodex.util.RFMExecutorService;
import com.syrodex.util.RFMLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * This is helper class used for loading a Vast video ad from the VAST XML response
 */
public class VastImplementation implements AdImplementation {

	/**
	 * Logging TAG
	 */
    private final String logTag = VastImplementation.class.getSimpleName();
	/**
	 * Context
	 */
	Context context;
	/**
	 * AdState
	 */
	private AdState.AdStateRO adState;
	/**
	 * RFM Vast info
	 */
	RFMVastInfo vastInfo;
	/**
	 * Copied from the payload's "broadcastid" entry and passed to every broadcastAction call so
	 * receivers can tie actions to this ad; stays -1 when the payload has no such entry.
	 */
	long broadcastId = -1;
    /**
     * class for video player, that would fetch the url and play that video
     */
    private VASTLinearCreativeView creativeView;
    /**
     * Filled only by createAdView, and each call appends one more view; load, show and destroy
     * iterate this list, so they do nothing before createAdView has run.
     */
    private List<VASTCreativeView> creativeViews = new ArrayList<VASTCreativeView>(3);
    /**
     * Holds the Future of the most recently submitted tracking request; fireTrackingUrl overwrites
     * it on every submit, so destroy can cancel only that last one.
     */
    private Future trackingTask = null;

    /**
     * Constructor for VastImplementation loader class
     */
    public VastImplementation(@NonNull Context context, @NonNull AdState.AdStateRO adState, @NonNull Bundle payload) {
        // The context is used for broadcasts, for launching the click-through intent and, on
        // dismissal, for finishing the hosting activity.
        this.context = context;
        this.adState = adState;
        this.broadcastId = payload.getLong("broadcastid", -1);

        // The "RFMVastInfo" entry is used only when it is an RFMVastInfo instance; otherwise an
        // empty RFMVastInfo is created, so vastInfo is non-null once construction ends.
        Serializable data = payload.getSerializable("RFMVastInfo");
        if (payload != null && data != null && data instanceof RFMVastInfo) {
            vastInfo = (RFMVastInfo) data;
        } else {
            vastInfo = new RFMVastInfo();
        }
    }

    @Override
    public View createAdView() {
        // The view gets the read-only ad state and null for its other two arguments, and is kept
        // in creativeView so destroy and allowBackPress can reach it later.
        creativeView = new VASTLinearCreativeView(context, null, null, adState);
        // On Linear CreativeView set the VAST Events Listener.
        if (creativeView != null) {
            // The listener is the only path from playback to the outside: tracking callbacks fire
            // URLs taken from the VAST XML, and lifecycle callbacks broadcast named actions for
            // broadcastId.
            creativeView.setVASTCreativeViewListener(new VASTCreativeView.VASTCreativeViewListener() {

                @Override
                public void onAdLoaded() {
                    // Successful loading is reported only as a broadcast; no tracking URL is fired
                    // here.
                    BaseBroadcastReceiver.broadcastAction(context, broadcastId,
                            "on_mediator_did_finish_loading_ad");
                }

                @Override
                public void onInterstitialAdWillDismiss() {
                }

                @Override
                public void onInterstitialAdDismissed() {
                    // Dismissal closes the host screen by casting the context to Activity; if the
                    // context is not an Activity, the ClassCastException is caught and its stack
                    // trace printed only when verbose logging is on.
                    try {
                        ((Activity) context).finish();
                    } catch (Exception e) {
                        if(RFMLog.canLogVerbose()){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdLoadFailed(String vastErrorCode, boolean isInterstitial) {
                    // The VAST error code and the interstitial flag are not passed on; receivers
                    // only learn that loading failed.
                    BaseBroadcastReceiver.broadcastAction(context, broadcastId,
                            "on_mediator_did_fail_to_load_ad");
                }

                @Override
                public void onAdFailedToDisplay(String vastErrorCode, boolean isInterstitial) {
                    // A display failure gets its own action name, so receivers can tell it apart
                    // from a load failure.
                    BaseBroadcastReceiver.broadcastAction(context, broadcastId,
                            "on_mediator_did_failed_to_display_ad");
                }

                @Override
                public void onCreativeViewEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adEvent", "VAST onCreativeViewEvent triggered");
                    }
                    // Each tracking callback follows this pattern: for every TrackingEvents block,
                    // look up the Tracking for one event name and fire its URL if present; blocks
                    // without that event are skipped, and missing VAST XML info means nothing
                    // fires.
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo()
                                .getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent
                                    .getTrackingMapByType("creativeView");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onImpressionEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adEvent", "VAST onImpressionEvent triggered");
                    }
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        // Impressions need no event lookup: every Impression URL in the XML info
                        // is fired once per call.
                        List<Impression> impressions = vastInfo.getVASTXMLInfo().getImpressions();
                        for (Impression impressionObj : impressions) {
                            // Call the URL
                            fireTrackingUrl(impressionObj.getImpressionUrl());
                        }
                    }
                }

                @Override
                public void onStartEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adEvent", "VAST onStartEvent triggered");
                    }
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("start");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                    // The start broadcast is sent even when there is no VAST XML info, after any
                    // "start" URLs have been submitted.
                    BaseBroadcastReceiver.broadcastAction(context, broadcastId,
                            "on_video_ad_started");
                }

                @Override
                public void onFirstQuartileEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adEvent", "VAST onFirstQuartileEvent triggered");
                    }
                    // Same lookup pattern with the "firstQuartile" event name.
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent
                                    .getTrackingMapByType("firstQuartile");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onMidpointEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adEvent", "VAST onMidpointEvent triggered");
                    }
                    // Same lookup pattern with the "midpoint" event name.
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("midpoint");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onThirdQuartileEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adEvent", "VAST onThirdQuartileEvent triggered");
                    }
                    // Same lookup pattern with the "thirdQuartile" event name.
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent
                                    .getTrackingMapByType("thirdQuartile");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onCompleteEvent(boolean isCompleted) {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "adRequestStatus", "VAST onCompleteEvent triggered");
                    }
                    if (isCompleted && vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("complete");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                    // The "complete" tracking URLs above fire only when playback finished.
                    // on_video_ad_complete is sent only when it did, and
                    // on_mediator_did_displayed_ad is sent in both cases.
                    if (isCompleted) {
                        BaseBroadcastReceiver.broadcastAction(context, broadcastId,
                                "on_video_ad_complete");
                    }
                    BaseBroadcastReceiver.broadcastAction(context, broadcastId,
                            "on_mediator_did_displayed_ad");
                }

                @Override
                public void onPauseEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "userinteraction", "VAST onPauseEvent triggered");
                    }
                    // Pause, resume, expand and collapse only fire their tracking URLs; none of
                    // them broadcasts an action.
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("pause");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onResumeEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "userinteraction", "VAST onResumeEvent triggered");
                    }
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("resume");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onExpandEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "userinteraction", "VAST onExpandEvent triggered");
                    }
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("expand");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onCollapseEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "userinteraction", "VAST onCollapseEvent triggered");
                    }
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        List<TrackingEvents> trackings = vastInfo.getVASTXMLInfo().getTrackingEvents();
                        for (TrackingEvents trackingEvent : trackings) {
                            Tracking trackingObj = trackingEvent.getTrackingMapByType("collapse");
                            if (trackingObj != null) {
                                fireTrackingUrl(trackingObj.getTrackingUrl());
                            }
                        }
                    }
                }

                @Override
                public void onVideoClickEvent() {
                    if (RFMLog.canLogVerbose()) {
                        RFMLog.v(logTag, "userinteraction", "VAST onVideoClickEvent triggered");
                    }
                    if (vastInfo != null && vastInfo.getVASTXMLInfo() != null) {
                        // Every ClickTracking URL of every VideoClicks block fires, and the
                        // click-through target is the last non-empty one found; for example,
                        // blocks with "a", "" and "b" give "b".
                        String clickThroughUrl = null;
                        List<VideoClicks> videoClicksList = vastInfo.getVASTXMLInfo().getVideoClicks();
                        for (VideoClicks videoClicks : videoClicksList) {
                            List<ClickTracking> clickTrackingList = videoClicks.getClickTrackingList();
                            for (ClickTracking clickTracking : clickTrackingList) {
                                fireTrackingUrl(clickTracking.getClickTrackingUrl());
                            }

                            String tempClickThroughUrl = videoClicks.getClickThroughUrl();
                            if (tempClickThroughUrl != null && !tempClickThroughUrl.isEmpty()) {
                                clickThroughUrl = tempClickThroughUrl;
                            }
                        }

                        if (clickThroughUrl != null && !clickThroughUrl.isEmpty()) {
                            // The URL opens through ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK, so
                            // the launch works even when the context is not an Activity; if no app
                            // can handle it, the error is logged and playback goes on.
                            final Intent clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
                            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(clickIntent);
                            } catch (Exception e) {
                                RFMLog.e(logTag, "error", "Failed to launch" +
                                        " browser from vast ad" + e.getLocalizedMessage());
                            }
                        }
                    }
                }
            });
        }

        if (creativeView != null) {
            creativeView.setVisibility(View.VISIBLE);
        }
        // The view is appended to creativeViews so the next load and show calls reach it.
        creativeViews.add(creativeView);
        return creativeView;
    }

    @Override
    public void load() {
        // Each view receives the same vastInfo, which the constructor guarantees is non-null.
        for (VASTCreativeView creativeView1 : creativeViews) {
            creativeView1.loadAdContent(vastInfo);
        }
    }

    @Override
    public void show() {
        // Display Event call
        for (VASTCreativeView creativeView : creativeViews) {
            // Display is started on each view only after load has passed it the content.
            creativeView.displayCreative();
        }
    }

    @Override
    public void destroy() {
        // Views are reset before the pending tracking request is cancelled; the list itself is
        // kept.
        for (VASTCreativeView creativeView : creativeViews) {
            if (creativeView != null) {
                creativeView.resetAdView();
            }
        }

        try {
            if (trackingTask != null) {
                // cancel(true) may interrupt a request that is already running; exceptions thrown
                // here are swallowed.
                trackingTask.cancel(true);
            }
        } catch (Exception e) {
            if(RFMLog.canLogVerbose()){
                e.printStackTrace();
            }
        }

        // Clearing the reference makes allowBackPress return true from now on.
        if (creativeView != null) {
            creativeView = null;
        }
    }

    /**
     * Calls the tracking URLs, as part of ad playback.
     */
    @SuppressLint("NewApi")
    final void fireTrackingUrl(String trackingUrl) {
        // Submits the request without waiting for it; if the executor rejects the task, the error
        // is logged and the URL is not retried.
        if (RFMLog.canLogDebug()) {
            RFMLog.d(logTag, "adTracking", "Fire tracking URL" + trackingUrl);
        }
        FetchURLTask task = new FetchURLTask(trackingUrl, null, null);
        try {
            trackingTask = RFMExecutorService.instance().getExecutorService().submit(task);
        } catch (Exception e) {
            RFMLog.e(logTag, "adTracking", "Failed to firing tracking URLs" + e.getMessage() + e.getCause());
        }
    }

    @Override
    public boolean allowBackPress() {
        // Back is allowed when no view exists or the view reports that the video can be closed.
        return creativeView == null || creativeView.canCloseVideo();
    }
}
