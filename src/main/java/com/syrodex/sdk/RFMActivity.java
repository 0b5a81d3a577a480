/*
 * Shows a full-screen ad inside its own activity. onCreate reads the creative type and ad key from
 * the launching intent and looks up the ad state in AdStateRegistry, finishing at once if none is
 * found. It then builds a root layout with a centered frame container, picks a VAST or MRAID
 * implementation, adds that implementation's view, and calls load and then show. onDestroy removes
 * the view and destroys the implementation. onKeyDown lets the implementation veto the back key.
 */
package com.syrodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syrodex.sdk.ui.mediator.AdImplementation;
import com.syrodex.sdk.ui.mediator.MraidImplementation;
import com.syrodex.sdk.ui.mediator.RFMAdForensicsTouchGesture;
import com.syrodex.sdk.ui.mediator.VastImplementation;
import com.syrodex.util.RFMLog;

public class RFMActivity extends Activity
{
    /**
     * Intent extra naming the creative type. It is compared case-insensitively with "vast2" and
     * "MRAID", and a missing value is treated as MRAID.
     */
    public final static String INTENT_KEY_MEDIATION_TYPE = "creativeType";
    /**
     * Intent extra carrying the integer key of the ad state in AdStateRegistry. When it is absent,
     * onCreate reads -1.
     */
    public final static String INTENT_KEY_ADKEY = "adkey";
    private final String logTag = "RFMActivity";
    private String creativeType;
    private FrameLayout adContainer;
    private View adView;
    private int adKey;
    private int containerId = 100;
    /**
     * Read-only view of the ad state. When it is null, onCreate finishes before building anything,
     * so adContainer, adView and adImplementation all stay null, and the null checks in onDestroy
     * and onKeyDown depend on that.
     */
    private AdState.AdStateRO adState;
    /**
     * Stays null when the creative type is neither "vast2" nor "MRAID". In that case nothing is
     * loaded or shown, and the back key falls through to the default handling.
     */
    private AdImplementation adImplementation;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(ContextWrapHelper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        creativeType = intent.getStringExtra(INTENT_KEY_MEDIATION_TYPE);
        if (creativeType == null)
        {
            creativeType = "MRAID";
        }

        adKey = intent.getIntExtra(INTENT_KEY_ADKEY, -1);

        adState = AdStateRegistry.getInstance().getAdState(adKey);

        if (adState == null)
        {
            if (RFMLog.canLogVerbose())
            {
                RFMLog.v(logTag, "adRequestStatus", "AdState not available available ");
            }
            // finish() does not return from onCreate, so return here to skip the setup below.
            finish();
            return;
        }
        else
        {
            RFMLog.v(logTag, "adRequestStatus", "AdStateInAdActivity: " + adState.getCurrentState().name() + " Is Interstitial " + adState.isAdInterstitial());
        }
        // Core rendering pipeline: full screen layout holding the ad view container
        RelativeLayout layout = new RelativeLayout(this);
        layout.setId(containerId);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adContainer = new FrameLayout(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        adContainer.setLayoutParams(params);

        layout.addView(adContainer);

        setContentView(layout, rp);

        // This local shadows the field and is copied into it only after the branch, so the field
        // holds null when no implementation was chosen.
        View adView = null;
        // first get ad implementation based upon the creativetype sent
        if (creativeType.equalsIgnoreCase("vast2"))
        {
            // Example: an extra of "VAST2" takes this branch because equalsIgnoreCase ignores
            // case. Both implementations receive the whole extras bundle of the launching intent.
            adImplementation = new VastImplementation(this, adState, getIntent().getExtras());
            adView = adImplementation.createAdView();
        }
        else if (creativeType.equalsIgnoreCase("MRAID"))
        {
            // The holder is fetched with the same ad key widened to long. Only an AdStateHolder
            // supplies its ad view's touch-gesture object; anything else passes null to the MRAID
            // implementation.
            Object adHolder = AdStateRegistry.getInstance().getAdStateHolder((long) adKey);
            RFMAdForensicsTouchGesture touchGestureListener = adHolder != null && adHolder instanceof AdStateHolder ? ((AdStateHolder)adHolder).getAdView().getRFMAdForensicsTouchGesture() : null;
            adImplementation = new MraidImplementation(RFMActivity.this, adState, touchGestureListener, true, getIntent().getExtras());
            adView = adImplementation.createAdView();
        }
        this.adView = adView;
        if (this.adView != null)
        {
            this.adView.setVisibility(View.VISIBLE);
            adContainer.addView(this.adView);
        }
        // now load and show the ad implementation
        if (adImplementation != null)
        {
            // load runs before show, and both run after the view has been added to the container.
            adImplementation.load();
            adImplementation.show();
        }
        else if (RFMLog.canLogDebug())
        {
            RFMLog.d("RFMActivity", "adRequest", "Failed to show interstitial, missing ad implementation for mediation type " + creativeType);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // remove my adview from container
        if (adContainer != null && adView != null)
        {
            adContainer.removeView(adView);
        }

        // Any exception thrown by destroy is swallowed so teardown still completes. The stack
        // trace is printed only when verbose logging is on.
        try
        {
            if (adImplementation != null)
            {
                adImplementation.destroy();
            }

        }
        catch (Exception e)
        {
            if (RFMLog.canLogVerbose())
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // check if the ad implementation currently allows back press
            if (adImplementation != null && !adImplementation.allowBackPress())
            {
                RFMLog.d(logTag, "RFMActivity", "Cancel Back press");
                // Returning true consumes the back key, so the activity stays open while the
                // implementation disallows back press.
                handled = true;
            }
            else
            {
                handled = super.onKeyDown(keyCode, event);
            }

        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
