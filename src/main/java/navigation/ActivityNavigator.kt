package navigation

import android.app.Activity
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import com.pritefen.profilemenu.ProfileMenuActivity

/**
 * Opens the app's own screens for callers that hold only an activity (the React Native modules).
 */
object ActivityNavigator {

    /** Shows the privacy gate again over [activity], so that the reader can change the consent. */
    fun presentPrivacyModal(activity: Activity) {
        activity.startActivity(PrivacyConsentTCF2Activity.createIntent(activity, resurface = true))
    }

    /** Opens the privacy statement, as the privacy deep link does. */
    fun openPrivacy(activity: Activity) {
        activity.startActivity(ProfileMenuActivity.createTermsIntent(activity))
    }
}
