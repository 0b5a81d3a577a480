/*
 * Hosts the React Native component registered as FeedbackModal in its own activity, using the
 * application's React instance manager. The start method launches it from any context. onCreate
 * mounts a new root view and keeps it in rootView, and onDestroy unmounts it and clears the field.
 */
package com.pritefen.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.facebook.react.ReactActivity
import com.facebook.react.ReactRootView
import com.pritefen.MainApplication
import startup.ActivityInitializer

class FeedbackActivity() : ReactActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            // NEW_TASK is needed when the caller passes a context that is not an activity, such as
            // the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private var rootView: ReactRootView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.configure(this)
        val mReactRootView = ReactRootView(applicationContext);
        // The application context must be a MainApplication, or this cast throws.
        val mReactInstanceManager = (applicationContext as MainApplication).reactNativeHost.reactInstanceManager;
        mReactRootView.removeAllViews();
        mReactRootView.id = View.NO_ID;
        mReactRootView.startReactApplication(
                mReactInstanceManager,
                "FeedbackModal",
                Bundle.EMPTY
        );
        setContentView(mReactRootView);
        rootView = mReactRootView
    }

    override fun onDestroy() {
        // The React application is unmounted from the shared instance manager before the activity
        // is torn down.
        rootView?.unmountReactApplication()
        rootView = null
        super.onDestroy()
    }
}
