package com.syrodex.sdk.ui.mediator;

/**
 * The touch gesture manager of an ad view, handed from the view that showed the ad to the creative
 * that shows it full screen.
 */
public class RFMAdForensicsTouchGesture {
}
