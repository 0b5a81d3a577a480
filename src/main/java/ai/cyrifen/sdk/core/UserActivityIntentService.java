package ai.cyrifen.sdk.core;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import ai.cyrifen.sdk.internal.SdkLog;
import ai.cyrifen.sdk.common.UserActivity;
import ai.cyrifen.sdk.common.UserActivityRecorder;

import java.util.List;

/*
IntentService for detecting activities
 */
public class UserActivityIntentService extends IntentService {

    public static final String SERVICE_NAME = UserActivityIntentService.class.getSimpleName();

    public UserActivityIntentService() {
        super(SERVICE_NAME);
    }

    /**
     * @param intentParent is the intent described the activity
     *                     The intent contains an ActivityTransitionResult object which has a list of TransitionEvents, which in turn
     *                     will return the ActivityType and the TransitionType
     */

    @Override
    public void onHandleIntent(Intent intentParent) {

        // Intents without an activity transition result are only logged at start and end.
        SdkLog.init(this.getApplicationContext());
        SdkLog.log("SDK_FLOW - METHOD_START", SERVICE_NAME + ".onHandleIntent()");

        // checking if intent contains an activity transition result
        if (ActivityTransitionResult.hasResult(intentParent)) {

            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intentParent);

            // Checking for null and empty first means events.size() - 1 is never negative.
            if (result != null && result.getTransitionEvents() != null && !result.getTransitionEvents().isEmpty()) {
                List<ActivityTransitionEvent> events = result.getTransitionEvents();

                // extracting latest detected activity
                ActivityTransitionEvent event = events.get(events.size() - 1);

                // Only the last event of the batch is recorded, and only its activity type.
                // Earlier events and the transition type are dropped.
                UserActivity userActivity = new UserActivity(event.getActivityType());

                SdkLog.log(SdkLog.DEFAULT_TAG, "Detected UserActivity: " + userActivity.toString());

                // The recorder is initialised with the application context before every record
                // call.
                UserActivityRecorder.init(this.getApplicationContext());

                UserActivityRecorder.record(userActivity);

            } else {
                SdkLog.log(SdkLog.DEFAULT_TAG, "No Activity transitions in intent");
            }
        }

        SdkLog.log("SDK_FLOW - METHOD_END", SERVICE_NAME + ".onHandleIntent()");
    }
}
