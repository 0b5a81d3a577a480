package com.syrodex.sdk.ui.mediator;

import android.content.Context;
import android.widget.FrameLayout;

import com.syrodex.sdk.vast.RFMVastInfo;

/**
 * The view of a VAST creative: it loads the ad's VAST info, displays the creative and is reset when
 * the ad goes; it tells its listener each playback event, which VastImplementation tracks.
 */
public abstract class VASTCreativeView extends FrameLayout {

    public interface VASTCreativeViewListener {

        void onAdLoaded();

        void onInterstitialAdWillDismiss();

        void onInterstitialAdDismissed();

        void onAdLoadFailed(String vastErrorCode, boolean isInterstitial);

        void onAdFailedToDisplay(String vastErrorCode, boolean isInterstitial);

        void onCreativeViewEvent();

        void onImpressionEvent();

        void onStartEvent();

        void onFirstQuartileEvent();

        void onMidpointEvent();

        void onThirdQuartileEvent();

        void onCompleteEvent(boolean isCompleted);

        void onPauseEvent();

        void onResumeEvent();

        void onExpandEvent();

        void onCollapseEvent();

        void onVideoClickEvent();
    }

    public VASTCreativeView(Context context) {
        super(context);
    }

    public abstract void loadAdContent(RFMVastInfo vastInfo);

    public abstract void displayCreative();

    public abstract void resetAdView();
}
