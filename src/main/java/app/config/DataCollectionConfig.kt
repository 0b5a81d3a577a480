package app.config

import com.google.firebase.FirebaseApp

/**
 * The app-wide data-collection switch: the default for every Firebase SDK of the app (analytics,
 * crash reports, messaging), kept by Firebase across starts.
 */
object DataCollectionConfig {
    fun setEnabled(enabled: Boolean) {
        FirebaseApp.getInstance().setDataCollectionDefaultEnabled(enabled)
    }
}
