/*
 * Passes each analytics call straight to the Firebase Analytics instance obtained from the given
 * context, converting event maps into bundles first.
 */
package analytics2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventLogger(private val context: Context): AnalyticsListener {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun track(key: String, map: HashMap<String, Any?>) {
        val bundle = map.toBundle()
        firebaseAnalytics.logEvent(key, bundle)
    }

    override fun setProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    override fun clearKey(key: String) {
        // Setting a user property to null removes it in Firebase.
        firebaseAnalytics.setUserProperty(key, null)
    }

    override fun setCollectionEnabled(analyticsCollection: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(analyticsCollection)
    }
}
