/*
 * Resolves a VAST ad from XML into one VASTXMLInfo, following wrapper ads to the ad they point at.
 * extractVastInBackground parses the XML on a VASTXMLParsingTask and passes the result to
 * handleVast. For a wrapper, handleVast adds the wrapper's impressions, clicks and tracking events
 * to the shared vastInfo and starts a WrapperRedirectTask, whose onPostExecute parses the fetched
 * XML and calls handleVast again. The chain ends when an inline ad reaches the listener's
 * onSuccess, or when an error goes through reportError. vastInfo and wrapperRedirectCount live on
 * the handler and are never reset, so each call adds to what earlier calls gathered.
 */
package com.syrodex.sdk.vast;

import android.os.AsyncTask;
import androidx.annotation.NonNull;

import com.syrodex.network.RFMNetworkConnector;
import com.syrodex.network.RFMUrlConnection;
import com.syrodex.sdk.vast.elements.Impression;
import com.syrodex.sdk.vast.elements.InLine;
import com.syrodex.sdk.vast.elements.TrackingEvents;
import com.syrodex.sdk.vast.elements.VAST;
import com.syrodex.sdk.vast.elements.VideoClicks;
import com.syrodex.sdk.vast.elements.Wrapper;
import com.syrodex.util.RFMAsyncTask;
import com.syrodex.util.RFMLog;
import com.syrodex.util.RFMUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VASTXMLHandler {
    /**
     * Public limit on wrapper fetches; onPreExecute compares against the literal 5, which has the
     * same value.
     */
    public static final int WRAPPER_REDIRECT_THRESHOLD = 5;
    private String logTag = "VASTXMLHandler";
    /**
     * Checked for null before each callback, so with no listener both results and errors are
     * dropped.
     */
    private VASTXMLHandlerListener listener;
    /**
     * Gathers data from every VAST level of one chain; it is created once, in the constructor.
     */
    private VASTXMLInfo vastInfo;
    /**
     * Number of wrapper fetches started; it is raised in WrapperRedirectTask.onPreExecute and
     * copied into vastInfo on success.
     */
    private int wrapperRedirectCount;
    /**
     * Most recently started redirect task.
     */
    private WrapperRedirectTask wrapperRedirectTask;

    public interface VASTXMLHandlerListener {
        void onError(String errorMessage);

        void onSuccess(VASTXMLInfo vastXMLInfo);
    }
    public interface VASTXMLParserListener {
        void onError(String errorMessage);

        void onSuccess(VAST vast);
    }

    /**
     * Sends a GET to a tracking URL in the background. params[0] is the encoded URL and params[1]
     * the base URL; the response is discarded, and only a failure is logged after completion.
     */
    public class TriggerTrackingTask extends AsyncTask {
        private RFMNetworkConnector connector = null;

        private String errorMessage = null;

        @Override
        protected Object doInBackground(Object... params) {
            return fetchResponse((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (RFMLog.canLogErr() && errorMessage != null) {
                RFMLog.e(VASTXMLHandler.this.logTag, "error", errorMessage);
            }
        }

        private String fetchResponse(String... params) {
            // Replaces the process-wide default cookie handler with a new, empty CookieManager
            // before each request.
            CookieHandler.setDefault(new CookieManager());
            String response = null;
            try {
                String url = RFMUtils.decodeUrl(params[0]);
                String baseUrl = params[1];
                this.connector = new RFMUrlConnection(baseUrl);
                response = this.connector.getHttpResponseForURL(url, RFMNetworkConnector.HTTPMETHOD.GET, null, baseUrl);
            } catch (Exception exception) {
                if (RFMLog.canLogVerbose()) {
                    exception.printStackTrace();
                }
                this.errorMessage = exception.getLocalizedMessage();
            } finally {
                // Runs on success and failure alike, so the connector is closed and not kept
                // between runs.
                if(this.connector != null) {
                    this.connector.close();
                }
                this.connector = null;
            }
            return response;
        }

        /**
         * cancel(false) lets a request already underway finish; an error while cancelling is only
         * logged.
         */
        public void clean() {
            try {
                if (!isCancelled()) {
                    cancel(false);
                }
            } catch (Exception exception) {
                if (RFMLog.canLogErr()) {
                    RFMLog.e(VASTXMLHandler.this.logTag, "error", "Failed while cleaning up trigger tracking task " + exception.toString());
                }
            }
        }
    }

    /**
     * Fetches the XML behind a wrapper's ad tag URI. Its params are the encoded URL and the base
     * URL, and requestUrl is the base URL handed on to the next handleVast call.
     */
    public class WrapperRedirectTask extends AsyncTask {
        private RFMNetworkConnector connector = null;
        private String errorMessage = null;
        String requestUrl = null;

        @Override
        protected Object doInBackground(Object... params) {
            return fetchWrapper((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            String xml = (String) result;
            // A null result means the fetch threw, leaving its message in errorMessage, or the
            // connector returned no body.
            if (xml == null) {
                if (RFMLog.canLogErr()) {
                    Map<String, String> params = new WeakHashMap(2);
                    params.put("desc", "Failed to fetch a video ad ");
                    if (this.errorMessage != null) {
                        params.put("error", this.errorMessage);
                    }
                    RFMLog.formatLog(VASTXMLHandler.this.logTag, "adRequestStatus", params, 1);
                }
                VASTXMLHandler.this.reportError("An error occurred while trying to fetch a video ad.");
                return;
            }
            try {
                // Recursion step: the fetched XML may be another wrapper, which starts the next
                // redirect from inside handleVast.
                VASTXMLHandler.this.handleVast(new VAST(xml), this.requestUrl);
            } catch (Exception exception) {
                if (RFMLog.canLogErr()) {
                    Map<String, String> params = new WeakHashMap(2);
                    params.put("desc", "Failed to parse a video ad in vast xml format ");
                    params.put("error", exception.toString());
                    params.put("type", "load vast ad");
                    RFMLog.formatLog(VASTXMLHandler.this.logTag, "error", params, 1);
                }
                if (RFMLog.canLogVerbose()) {
                    exception.printStackTrace();
                }
                VASTXMLHandler.this.reportError("An error occurred while trying to parse VAST xml");
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch, so the count is raised even for a fetch
            // that gets cancelled. With the count starting at 0, fetches one through five pass.
            // The sixth makes it 6 and is cancelled, and AsyncTask then calls onCancelled rather
            // than onPostExecute, so this reportError is the only report for that chain.
            VASTXMLHandler.this.wrapperRedirectCount++;
            if (VASTXMLHandler.this.wrapperRedirectCount > 5) {
                cancel(true);
                VASTXMLHandler.this.reportError("Canceling VAST Video Ad request because of too many redirects.");
            }
        }

        private String fetchWrapper(String... params) {
            String response = null;
            CookieHandler.setDefault(new CookieManager());
            try {
                String url = params[0];
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(VASTXMLHandler.this.logTag, "adRequestStatus", "Vast Wrapper URL before decoding " + url);
                }
                // The URI is decoded before use, and both forms are logged at verbose level.
                url = RFMUtils.decodeUrl(url);
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(VASTXMLHandler.this.logTag, "adRequestStatus", "Vast Wrapper URL after decoding " + url);
                }
                String baseUrl = params[1];
                this.connector = new RFMUrlConnection(baseUrl);
                response = this.connector.getHttpResponseForURL(url, RFMNetworkConnector.HTTPMETHOD.GET, null, baseUrl);
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(VASTXMLHandler.this.logTag, "adRequestStatus", "Vast Wrapper Response " + response);
                }
            } catch (Exception exception) {
                if (RFMLog.canLogVerbose()) {
                    exception.printStackTrace();
                }
                this.errorMessage = exception.getLocalizedMessage();
            } finally {
                if (this.connector != null) {
                    this.connector.close();
                }
                this.connector = null;
            }
            return response;
        }
    }

    public VASTXMLHandler(@NonNull VASTXMLHandlerListener listener) {
        this.listener = listener;
        this.vastInfo = new VASTXMLInfo();
        this.wrapperRedirectCount = 0;
    }

    /**
     * Entry point: parsing runs off the main thread, parse errors go straight to the listener, and
     * success continues in handleVast with baseUrl as the base URL for any wrapper fetch. The null
     * check is only a guard, since VASTXMLParsingTask calls onSuccess only with a non-null VAST.
     */
    public void extractVastInBackground(@NonNull String vastXml, final String baseUrl) {
        RFMAsyncTask.executeOnExecutor(new VASTXMLParsingTask(new VASTXMLParserListener() {
            @Override
            public final void onError(String errorMessage) {
                if (VASTXMLHandler.this.listener != null) {
                    VASTXMLHandler.this.listener.onError(errorMessage);
                }
            }

            @Override
            public final void onSuccess(VAST vast) {
                if (vast != null) {
                    VASTXMLHandler.this.handleVast(vast, baseUrl);
                }
            }
        }), new String[]{vastXml});
    }

    /**
     * Adds one VAST level's impressions, video clicks and tracking events to vastInfo, then either
     * starts the next wrapper fetch or reports success. Items are appended in fetch order. For
     * wrapper A pointing to wrapper B pointing to inline C, the impressions hold A's, then B's,
     * then C's, and wrapperRedirectCount is 2.
     */
    private void handleVast(VAST vast, String baseUrl) {
        TrackingEvents linearCreativeTrackingEvents = null;
        List<Impression> impressions = null;
        boolean isWrapper = false;
        VideoClicks linearCreativeVideoClicks = null;
        // A VAST with no ad ends the chain with an error, even after wrappers were followed.
        if (vast.getAd() == null) {
            reportError("No Ad available from VAST XML");
            return;
        }
        if (vast.getAd().isWrapper()) {
            isWrapper = true;
            Wrapper wrapper = vast.getAd().getWrapper();
            impressions = wrapper.getImpressions();
            linearCreativeVideoClicks = wrapper.getLinearCreativeVideoClicks();
            linearCreativeTrackingEvents = wrapper.getLinearCreativeTrackingEvents();
            String wrapperUrl = wrapper.getVASTAdTagUri();
            this.wrapperRedirectTask = new WrapperRedirectTask();
            this.wrapperRedirectTask.requestUrl = baseUrl;
            // The fetch runs asynchronously, so this call returns at once and the wrapper's own
            // data below is added before the next level is handled.
            RFMAsyncTask.executeOnExecutor(this.wrapperRedirectTask, new String[]{wrapperUrl, baseUrl});
        } else {
            // An inline ad without an InLine element still reaches onSuccess, with inLine null and
            // nothing added for this level.
            this.vastInfo.inLine = vast.getAd().getInLine();
            if (this.vastInfo.inLine != null) {
                impressions = this.vastInfo.inLine.getImpressions();
                linearCreativeVideoClicks = this.vastInfo.inLine.getLinearCreativeVideoClicks();
                linearCreativeTrackingEvents = this.vastInfo.inLine.getLinearCreativeTrackingEvents();
            }
        }
        // Impressions are added as a whole list, while clicks and tracking events are added as one
        // entry per level.
        if (impressions != null) {
            VASTXMLInfo info = this.vastInfo;
            if (impressions != null) {
                info.impressions.addAll(impressions);
            } else if (RFMLog.canLogVerbose()) {
                RFMLog.v("VASTXMLInfo", "adRequestStatus", "impressionTrackers cannot be null");
            }
        }
        if (linearCreativeVideoClicks != null) {
            VASTXMLInfo info = this.vastInfo;
            if (linearCreativeVideoClicks != null) {
                info.videoClicks.add(linearCreativeVideoClicks);
            } else if (RFMLog.canLogVerbose()) {
                RFMLog.v("VASTXMLInfo", "adRequestStatus", "LinearVideoClick cannot be null");
            }
        }
        if (linearCreativeTrackingEvents != null) {
            VASTXMLInfo info = this.vastInfo;
            if (linearCreativeTrackingEvents != null) {
                info.trackingEvents.add(linearCreativeTrackingEvents);
            } else if (RFMLog.canLogVerbose()) {
                RFMLog.v("VASTXMLInfo", "adRequestStatus", "linearTrackingEvents cannot be null");
            }
        }
        // Success is reported only for an inline level; a wrapper level finishes when its redirect
        // task calls back.
        if (!isWrapper && this.listener != null) {
            this.vastInfo.wrapperRedirectCount = this.wrapperRedirectCount;
            this.listener.onSuccess(this.vastInfo);
        }
    }

    /**
     * With no listener the error is dropped.
     */
    private void reportError(String error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }
}
