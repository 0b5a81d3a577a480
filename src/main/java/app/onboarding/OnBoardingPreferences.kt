/*
 * Stores onboarding state in a private SharedPreferences file: a completion flag and an optional
 * progress string. Writes use apply, so reads see new values at once while the disk write happens
 * asynchronously.
 */
package app.onboarding

import android.content.Context

class OnBoardingPreferences(val context: Context) {

  private val preferences by lazy {
    context.getSharedPreferences("ON_BOARDING_PREFERENCE", Context.MODE_PRIVATE)
  }

  fun setOnBoardingComplete(isOnboardingComplete: Boolean) {
    preferences
      .edit()
      .putBoolean("KEY_ON_BOARDING_COMPLETE", isOnboardingComplete)
      .apply()
  }

  fun getOnBoardingProgress(): String? {
    // Returns null until progress is saved; saving null removes the key again.
    return preferences.getString("KEY_ON_BOARDING_PROGRESS", null)
  }

  fun setOnBoardingProgress(progress: String?) {
    preferences
      .edit()
      .putString("KEY_ON_BOARDING_PROGRESS", progress)
      .apply()
  }

  fun isOnBoardingComplete(): Boolean {
    return preferences.getBoolean("KEY_ON_BOARDING_COMPLETE", false)
  }
}
