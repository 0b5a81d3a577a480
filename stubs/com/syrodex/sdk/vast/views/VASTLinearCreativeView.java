// Stand-in for the RFM ad network's VAST linear creative view (the video player of an ad; the ad
// service is not rebuilt): an empty view that plays no video, so its listener is told of nothing and
// the ad can always be closed.
package com.syrodex.sdk.vast.views;

import android.content.Context;
import android.util.AttributeSet;

import com.syrodex.sdk.AdState;
import com.syrodex.sdk.ui.mediator.VASTCreativeView;
import com.syrodex.sdk.vast.RFMVastInfo;

public class VASTLinearCreativeView extends VASTCreativeView {

    public VASTLinearCreativeView(Context context, AttributeSet attrs, Object unused, AdState.AdStateRO adState) {
        super(context);
    }

    public void setVASTCreativeViewListener(VASTCreativeViewListener listener) {
    }

    @Override
    public void loadAdContent(RFMVastInfo vastInfo) {
    }

    @Override
    public void displayCreative() {
    }

    @Override
    public void resetAdView() {
        removeAllViews();
    }

    public boolean canCloseVideo() {
        return true;
    }
}
