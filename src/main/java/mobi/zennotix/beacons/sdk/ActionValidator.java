/*
 * validate runs four checks synchronously from stored execution times and the clock, then the
 * app-variables check, which may run a JavaScript rule in a WebView created on the main thread.
 * The result reaches the callback directly when the action has no rule, otherwise after the
 * script's alert comes back. Execution lists and trigger times come from BackgroundFetchChecker;
 * isTimedOut uses only the last trigger and is not part of validate.
 */
package mobi.zennotix.beacons.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.Campaign;
import mobi.zennotix.beacons.sdk.api.models.RuleEvaluator;
import mobi.zennotix.beacons.sdk.api.models.TimingEntry;
import mobi.zennotix.beacons.sdk.api.models.Variable;
import mobi.zennotix.beacons.sdk.interfaces.Store;
import mobi.zennotix.beacons.sdk.models.ActionValidationResult;
import mobi.zennotix.beacons.sdk.util.jsevaluator.CallbackChromeClient;

/**
 * Checks an action's conditions against what happened before and now: capping (at most capLimit
 * executions within capInterval), dependencies (each was executed before), anti-dependencies
 * (none was), timing (now lies in one of its timings, if it has any) and the app variables (its
 * rule evaluator, a JavaScript function of the app's stored variables, answers true).
 */
public final class ActionValidator {

    private ActionValidator() {
    }

    public static void validate(final Context foregroundContext, final Context context, final Store store,
                                final Map<String, Variable.Type> variables, final Campaign campaign, final Action action,
                                final ResultCallback<ActionValidationResult> callback) {
        final ActionValidationResult result = new ActionValidationResult();
        result.setCappingValid(isCappingValid(context, action));
        result.setDependenciesValid(allExecuted(context, action.getDependencies(), true));
        result.setAntiDependenciesValid(allExecuted(context, action.getAntiDependencies(), false));
        result.setTimingValid(isTimingValid(action.getTimings(), Calendar.getInstance()));
        final RuleEvaluator rule = action.getRuleEvaluator();
        // Without a rule the variables check passes and the callback runs synchronously on the
        // calling thread.
        if (rule == null) {
            result.setAppVariablesValid(true);
            callback.onResult(result);
        } else {
            evaluate(context, rule, store, variables, new CallbackChromeClient.MessageCallback() {
                @Override
                public void onMessage(final String message) {
                    // Only the exact string "true" passes; "false", "undefined" or any other
                    // answer marks the variables invalid.
                    result.setAppVariablesValid("true".equals(message));
                    callback.onResult(result);
                }
            });
        }
    }

    /**
     * True when the action has a timeout and more time than that passed since it was triggered.
     */
    public static boolean isTimedOut(final Context context, final Campaign campaign, final Action action) {
        final long triggered = BackgroundFetchChecker.getLastTrigger(context, action.getObjectId());
        // A non-positive timeout or trigger time never times out; with a 60000 ms timeout and a
        // trigger 90 s ago, 90000 > 60000 gives true.
        return action.getTimeoutMillis() > 0 && triggered > 0
                && System.currentTimeMillis() - triggered > action.getTimeoutMillis();
    }

    static boolean isCappingValid(final Context context, final Action action) {
        // A cap limit of zero or below means no cap.
        if (action.getCapLimit() <= 0) {
            return true;
        }
        final long since = System.currentTimeMillis() - (long) action.getCapIntervalMillis();
        int count = 0;
        for (final long time : BackgroundFetchChecker.getExecutions(context, action.getObjectId())) {
            // With no positive interval every recorded execution counts, making the limit a
            // lifetime one; otherwise only those strictly after since count.
            if (action.getCapIntervalMillis() <= 0 || time > since) count++;
        }
        // Limit 3 over one hour with executions 10 and 50 minutes and 2 hours ago counts 2, so it
        // is valid; one more within the hour makes it invalid.
        return count < action.getCapLimit();
    }

    private static boolean allExecuted(final Context context, final List<String> actionIds, final boolean executed) {
        // An empty id list passes.
        for (final String id : actionIds) {
            // For dependencies an id with no executions fails; for anti-dependencies an id with
            // any execution fails.
            if (BackgroundFetchChecker.getExecutions(context, id).isEmpty() == executed) {
                return false;
            }
        }
        return true;
    }

    static boolean isTimingValid(final List<TimingEntry> timings, final Calendar now) {
        if (timings.isEmpty()) {
            return true;
        }
        for (final TimingEntry timing : timings) {
            // Timings are alternatives: the first one containing now is enough.
            if (timing.containsTime(now)) return true;
        }
        return false;
    }

    /**
     * Runs the rule's function with the variables named by its arguments, read from the store by
     * their type, in a WebView; its answer comes back through an alert.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void evaluate(final Context context, final RuleEvaluator rule, final Store store,
                                 final Map<String, Variable.Type> variables, final CallbackChromeClient.MessageCallback callback) {
        final StringBuilder values = new StringBuilder();
        for (final String name : rule.getArguments()) {
            // Builds the argument values as comma-separated JavaScript literals in the order of
            // the rule's arguments.
            if (values.length() > 0) values.append(',');
            final Variable.Type type = variables.get(name);
            // A missing store or an argument with no declared type becomes JavaScript null.
            if (store == null || type == null) {
                values.append("null");
            } else if (type == Variable.Type.NUMBER) {
                values.append(store.getIntForKey(name));
            } else if (type == Variable.Type.BOOLEAN) {
                values.append(store.getBooleanForKey(name));
            } else {
                // JSONObject.quote adds quotes and escapes quotes, backslashes and control
                // characters, so the text stays a single string literal.
                values.append(JSONObject.quote(store.getStringForKey(name)));
            }
        }
        // Arguments a and b, function "return a > b;" and values 3,1 give
        // alert(String((function(a,b){return a > b;})(3,1))); which alerts "true".
        final String script = "alert(String((function(" + String.join(",", rule.getArguments()) + "){" + rule.getFunction()
                + "})(" + values + ")));";
        // A WebView must be created and used on the main thread, so this is posted there whatever
        // thread validate runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the WebView from holding an activity.
                final WebView webView = new WebView(context.getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebChromeClient(new CallbackChromeClient(new CallbackChromeClient.MessageCallback() {
                    @Override
                    public void onMessage(final String message) {
                        callback.onMessage(message);
                        // Destroy is posted so it runs after the current chrome client call
                        // returns, not inside it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                webView.destroy();
                            }
                        });
                    }
                }));
                // A null base URL loads the page as about:blank; the inline script runs while the
                // page is parsed.
                webView.loadDataWithBaseURL(null, "<script>" + script + "</script>", "text/html", "UTF-8", null);
            }
        });
    }
}
