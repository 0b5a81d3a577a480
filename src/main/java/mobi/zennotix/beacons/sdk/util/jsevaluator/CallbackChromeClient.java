/*
 * Turns JavaScript alert() calls in a WebView into strings passed to a MessageCallback. Each alert
 * is logged, confirmed at once so no dialog appears, and its message is posted to a Handler for
 * delivery.
 */
package mobi.zennotix.beacons.sdk.util.jsevaluator;

import android.os.Handler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Implementation of a chromeclient.
 * enables a callback
 *
 */
public class CallbackChromeClient extends WebChromeClient {
    private static final String TAG = "Harald-" + CallbackChromeClient.class.getSimpleName();

    public interface MessageCallback {
        void onMessage(String message);
    }

    final MessageCallback callback;

    public CallbackChromeClient(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
        Log.d(TAG, message);
        result.confirm();

        // The Handler uses the current thread's looper, so the callback runs on a later pass
        // rather than inside onJsAlert.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed, in which case the message is only logged.
                if (callback != null) {
                    callback.onMessage(message);
                }
            }
        });

        // Returning true tells the WebView the alert has been handled.
        return true;
    }


}
