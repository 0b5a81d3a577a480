package rating

import android.app.Activity
import android.content.SharedPreferences
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Counts the app's opens, and asks the store for its in-app review once the reader has opened the
 * app often enough. The store decides whether the review form shows.
 */
class RatingUseCase(private val preferences: SharedPreferences) {

    val appOpensCount: Int get() = preferences.getInt(KEY_APP_OPENS, 0)

    fun incrementAppOpensCount() {
        preferences.edit().putInt(KEY_APP_OPENS, appOpensCount + 1).apply()
    }

    fun show(activity: Activity) {
        if (appOpensCount < MIN_APP_OPENS) return
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful && !activity.isFinishing) {
                reviewManager.launchReviewFlow(activity, request.result)
            }
        }
    }

    private companion object {
        const val KEY_APP_OPENS = "rating_app_opens_count"
        const val MIN_APP_OPENS = 5
    }
}
