/*
 * Picks the media file to play from a VAST InLine ad and shows or hides the host activity's action
 * bar. getBestMatchedMediaFileUri skips non-progressive and non-mp4/webm files, keeps the file
 * whose aspect ratio is closest to the requested size, and breaks ties by the highest bitrate
 * within a device limit. The action bar helpers act on the framework ActionBar and also, through
 * reflection, on any object returned by a getSupportActionBar method. A static flag records the
 * last hide or show, so it is shared by every activity.
 */
package com.syrodex.sdk.vast;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.syrodex.sdk.vast.elements.InLine;
import com.syrodex.sdk.vast.elements.MediaFile;
import com.syrodex.util.RFMLog;
import com.syrodex.util.RFMUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilities class in VAST video Processing.
 */
public class VASTUtils {

    public static final String BOXING_ALLOWED = "1";

    /**
     * These lookup maps are public and mutable and are filled in the static block with the
     * supported MIME types, protocols and delivery type.
     */
    public static Map<String, String> supportedMIMES = new HashMap<String, String>();
    public static Map<String, String> supportedProtocols = new HashMap<String, String>();
    public static Map<String, String> supportedDelivery = new HashMap<String, String>();
    public static final String VAST_SKIP_OFFSET = "skipOffset";
    public static final String VAST_PLAYBACK = "playback";
    public static final String VAST_SKIP = "skipEnabled";
    public static final String DELIVERY_PROGRESSIVE = "progressive";
	
	/*
	 * Default Vast Parameters
	 */
    public static final int DEFAULT_SKIP_OFFSET = 0;
    public static final int DEFAULT_MAXDURATION = 30;
    public static final int VAST_SKIP_ENABLED = 1;
    public static final int VAST_SKIP_DISABLED = 0;
    public static final int PLAYBACK_SOUNDON = 1;
    public static final int PLAYBACK_SOUNDOFF = 2;

    private static String logTag;
    /**
     * Set to true by a successful hide and false by a successful show; it is read by
     * isActionBarHidden and is not tied to any one activity.
     */
    private static boolean actionBarHidden;

    static {
        // Supported MIME types
        supportedMIMES.put("video/mp4", "1");
        supportedMIMES.put("video/webm", "2");
        // Supported protocols
        supportedProtocols.put("Vast 2.0", "2");
        supportedProtocols.put("VAST 2.0 Wrapper", "5");
        // Supported delivery type
        supportedDelivery.put(VASTUtils.DELIVERY_PROGRESSIVE, "2");
        actionBarHidden = false;
        logTag = "Vast";
    }

    /**
     * Returns the Uri of the media file which best matches the given width and height
     *
     * @param inLineAd
     * @param width
     * @param height
     * @param context
     * @return
     */
    public static Uri getBestMatchedMediaFileUri(InLine inLineAd, int width, int height,
                                                 Context context) {
        Uri uri = null;
        if (inLineAd != null) {
            // The media list comes from the linear creative of the InLine ad; the chain of getters
            // is followed without null checks along the way.
            List<MediaFile> mediaFiles = inLineAd.getCreatives().getLinearCreative().getLinear().getMediaFiles().getMediaFileList();
        /*Best Match Media File from VAST response.*/
            MediaFile MBestFile = null;
            // The device bitrate limit is read once and only used when two files have equally
            // close aspect ratios.
            int maxBitRate = RFMUtils.getMaxBitrateForVideo(context);
            if (mediaFiles != null) {
                for (MediaFile mediaFile : mediaFiles) {
                    String deliveryType = mediaFile.getDelivery();
                    // A file with a null delivery type is still kept; only an explicit
                    // non-progressive type is skipped.
                    if (deliveryType != null && !deliveryType.equalsIgnoreCase(VASTUtils.DELIVERY_PROGRESSIVE)) {
                        if(RFMLog.canLogVerbose()){
                            RFMLog.v(logTag, "adRequestStatus","Skipping Streaming type Media file from VAST response");

                        }
                        continue;
                    }
                    String mimeType = mediaFile.getType();
                    // Files of any other MIME type are ignored and never become the best match.
                    if ("video/mp4".equals(mimeType) || "video/webm".equals(mimeType)) {
                        if (MBestFile != null) {
                            // For a 1280x720 request the target is about 1.78; a 640x480 best has
                            // a diff of about 0.44, so a new 1920x1080 file with a diff of 0
                            // replaces it.
                            float deviceAspectRatio = (float) width / height;
                            float currentVideoAspectRatio = (float) MBestFile.getWidth() / MBestFile.getHeight();
                            float newVideoAspectRatio = (float) mediaFile.getWidth() / mediaFile.getHeight();
                            float diffCurrentVideo = Math.abs(currentVideoAspectRatio - deviceAspectRatio);
                            float diffNewVideo = Math.abs(newVideoAspectRatio - deviceAspectRatio);

                            int oldBitRate = MBestFile.getBitrateAsInt();

                            if (diffNewVideo < diffCurrentVideo) {
                                MBestFile = mediaFile;
                            } else if (diffNewVideo == diffCurrentVideo) {
                                int newBitRate = mediaFile.getBitrateAsInt();
                                try {
                                    if(RFMLog.canLogVerbose()){
                                        RFMLog.v(logTag, "adRequestStatus"," C =" + newBitRate + " | best "  + oldBitRate + " | max = "+ maxBitRate);

                                    }
                                    if (newBitRate > oldBitRate && newBitRate <= maxBitRate) {
                                        MBestFile = mediaFile;
                                    }
                                }catch (Exception e){
                                    if(RFMLog.canLogVerbose()){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // The first eligible file becomes the starting best match, without any
                            // ratio check.
                            MBestFile = mediaFile;
                        }
                    }
                }
            }

            if (MBestFile != null) {
                try {
                    // The video URL is validated and then parsed; any exception leaves uri null.
                    uri = Uri.parse(RFMUtils.validateURL(MBestFile.getVideoUrl()));
                } catch (Exception e) {
                }
            } else {
                if(RFMLog.canLogDebug()){
                    RFMLog.d(logTag, "adRequestStatus","Failed to obtain a media file from VAST response");

                }
            }
        }
        // The result is null when inLineAd is null, when no file is eligible, or when the URL
        // could not be parsed.
        return uri;
    }

    public static boolean isActionBarHidden() {
        return actionBarHidden;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isActivityActionBarShowing(Activity activity) {
        boolean isShowing = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        } else {
            ActionBar aBar = activity.getActionBar();
            if (aBar != null) {
                isShowing = aBar.isShowing();
            }
        }
        try {
            /*
             * try handling the actionbar
			 */
            Method mSupportActionBar = activity.getClass().getMethod(
                    "getSupportActionBar");

            Object aBar = mSupportActionBar.invoke(activity);

            if (aBar != null) {
                Method mIsShowing = aBar.getClass().getMethod("isShowing");
                if ((Boolean) mIsShowing.invoke(aBar)) {
                    isShowing = true;
                }
            }
        } catch (Exception exp) {
        }
        return isShowing;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void hideActivityActionBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        } else {
            ActionBar aBar = activity.getActionBar();
            if (aBar != null) {
                aBar.hide();
                actionBarHidden = true;
            }
        }
        try {
            /*
             * try handling the actionbar
			 */
            Method mSupportActionBar = activity.getClass().getMethod(
                    "getSupportActionBar");

            Object aBar = mSupportActionBar.invoke(activity);

            if (aBar != null) {
                Method mHide = aBar.getClass().getMethod("hide");
                mHide.invoke(aBar);
                actionBarHidden = true;
            }
        } catch (Exception exp) {

        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showActivityActionBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        } else {
            ActionBar aBar = activity.getActionBar();
            if (aBar != null) {
                aBar.show();
                actionBarHidden = false;
            }
        }
        try {
            /*
             * try handling the actionbar
			 */
            Method mSupportActionBar = activity.getClass().getMethod(
                    "getSupportActionBar");
            Object aBar = mSupportActionBar.invoke(activity);
            if (aBar != null) {
                Method mShow = aBar.getClass().getMethod("show");
                mShow.invoke(aBar);
                actionBarHidden = false;
            }
        } catch (Exception exp) {

        }
    }

}
