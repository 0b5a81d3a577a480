/*
 * Exposes navigation actions to JavaScript as one React Native module. Each method starts an
 * activity, opens or closes a fragment through NativeContainerNavigator, or sends a value on a
 * shared subject (world index, cube effect, bottom menu state) for native observers to act on.
 * Most methods read the activity in front from the React context at call time and do nothing when
 * there is none. Work that touches views is posted with runOnUiThread because bridge methods can
 * arrive off the main thread.
 */
package com.pritefen.navigation

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.android.news.mobilead.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.pritefen.ConsentPrivacyActivity
import com.pritefen.MainActivity
import com.pritefen.feedback.FeedbackActivity
import com.pritefen.bralavio.BralaVioActivity
import com.pritefen.settings.SettingsActivity
import com.pritefen.settings.TermOfUseActivity
import com.pritefen.profilemenu.ProfileMenuActivity
import menu.MenuState
import app.browser.CustomTabsLauncher
import menu.MenuEventBus
import navigation.ActivityNavigator
import cube.CubeEffectToggle
import navigation.NativeContainerNavigator
import navigation.WorldIndexSelector
import navigation.DetailScreenRoute
import com.pritefen.section.menu.SectionsMenuFragment
import navigation.RatingModalContainerFragment
import nl.pellatix.followables.ui.preferences.PreferencesActivity
import dialogs.LoginPromptFactory
import com.pritefen.extension.putPayload
import navigation.SectionSelectorFactory
import java.io.Serializable

class NavigationModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    companion object {

        /**
         * Builds an intent for the consent screen with the given payload attached through
         * putPayload; the payload may be null.
         */
        fun createConsentPrivacyIntent(payload: Serializable?, context: Context) =
                Intent(context, ConsentPrivacyActivity::class.java).also {
                    it.putPayload(payload)
                }

        fun createMainActivityIntent(payload: Serializable?, context: Context) =
                Intent(context, MainActivity::class.java).also {
                    // Setting flags to 0 leaves the intent with no launch flags before the payload
                    // is added.
                    it.flags = 0
                    it.putPayload(payload)
                }
    }

    val reactContext: ReactApplicationContext = reactContext
    override fun getName(): String {
        return "NavigationModule"
    }

    @ReactMethod
    fun openTermsAndConditionsScreen() {
        // This uses the application context, so unlike most methods below it does not look up the
        // activity in front.
        TermOfUseActivity.launch(reactApplicationContext)
    }

    @ReactMethod
    fun openSettingsScreen() {
        SettingsActivity.startSettings(reactApplicationContext)
    }

    @ReactMethod
    fun openManageFollowables() {
        reactApplicationContext.startActivity(
                SettingsActivity.createManageFollowablesIntent(reactApplicationContext)
        )
    }

    @ReactMethod
    fun openFeedbackScreen() {
        // The rating modal is closed before the feedback screen starts. It is identified by its
        // simple class name, the same key that closeRatingModal uses.
        NativeContainerNavigator.close(
                reactContext.currentActivity,
                RatingModalContainerFragment::class.java.simpleName
        )
        FeedbackActivity.start(reactApplicationContext)
    }

    @ReactMethod
    fun openBralaVio() {
        BralaVioActivity.start(reactContext)
    }

    @ReactMethod
    fun openInAppBrowser(url: String, worldKey: String) {
        val activity = reactContext.currentActivity
        // Custom tabs open only from an AppCompatActivity; any other activity, or none, makes this
        // call do nothing.
        if (activity is AppCompatActivity) {
            activity.let { CustomTabsLauncher.openUrl(url, worldKey, it) }
        }
    }

    @ReactMethod
    fun dismissNativeContainer() {
        NativeContainerNavigator.dismiss(reactContext.currentActivity)
    }

    @ReactMethod
    fun openSubSectionSelector(sectionMap: ReadableMap) {
        reactContext.currentActivity?.let {
            it.runOnUiThread {
                // The map is converted inside the posted block, so it is read when the UI thread
                // runs it, not at call time.
                val section = sectionMap.toHashMap()
                NativeContainerNavigator.open(
                        it,
                        SectionSelectorFactory.create(section)
                )
            }
        }
    }

    @ReactMethod
    fun openPreferences() {
        // This reads currentActivity from the base module rather than from reactContext; if it is
        // null, nothing is launched.
        val activity = currentActivity
        if (activity != null) {
            PreferencesActivity.start(activity, nl.garnolin.mcdpg.amalia.ui.R.style.Preference)
        }
    }

    @ReactMethod
    fun closeRatingModal() {
        NativeContainerNavigator.close(
                reactContext.currentActivity,
                RatingModalContainerFragment::class.java.simpleName
        )
    }

    /**
     * With no activity in front the call does nothing; otherwise the rating modal fragment is
     * opened on the UI thread.
     */
    @ReactMethod
    fun openRatingModal() = reactContext.currentActivity?.run {
        runOnUiThread { NativeContainerNavigator.open(reactContext.currentActivity, RatingModalContainerFragment()) }
    }

    @ReactMethod
    fun closeFeedbackScreen() = reactContext.currentActivity?.run {
        // The activity is finished only when the screen in front is the feedback screen, so a call
        // made elsewhere leaves other activities open.
        if (this is FeedbackActivity) {
            finish()
        }
    }
    @ReactMethod
    fun closeProfileScreen() = reactContext.currentActivity?.run {
        if (this is ProfileMenuActivity) {
            finish()
        }
    }
    @ReactMethod
    fun openProfileScreen() = reactContext.currentActivity?.run {
        ProfileMenuActivity.start(this)
    }
    @ReactMethod
    fun closeMenu(){
        NativeContainerNavigator.close(
                reactContext.currentActivity,
                SectionsMenuFragment::class.java.simpleName
        )
    }

    @ReactMethod
    fun openMenu(){
        NativeContainerNavigator.openMenu(reactContext.currentActivity)
    }

    @ReactMethod
    fun navigateToWorldAtIndex(worldIndex: Int) {
        // The index is only sent on the subject; observers of WorldIndexSelector do the switch,
        // and nothing here checks the range.
        WorldIndexSelector.subject().onNext(worldIndex)
    }

    @ReactMethod
    fun enableCubeEffect() {
        // enableCubeEffect and disableCubeEffect send true and false on the same CubeEffectToggle
        // subject.
        CubeEffectToggle.subject().onNext(true)
    }

    @ReactMethod
    fun disableCubeEffect() {
        CubeEffectToggle.subject().onNext(false)
    }

    @ReactMethod
    fun expandBottomMenu() {
        // Expand and collapse send MenuState values on the bottom menu subject and touch no views,
        // so they need no UI-thread hop.
        MenuEventBus.bottomMenuSubject().onNext(MenuState.EXPAND)
    }

    @ReactMethod
    fun collapseBottomMenu() {
        MenuEventBus.bottomMenuSubject().onNext(MenuState.COLLAPSE)
        
    }
    @ReactMethod
    fun showOkMessage(title: String, msg: String) {
        val activity = reactContext.currentActivity
        // The dialog is built and shown on the UI thread with the activity as its context; with no
        // activity the message is dropped.
        if (activity != null) activity.runOnUiThread {
            val builder = AlertDialog.Builder(activity)
            val alert = builder.create()
            // Because the dialog is not cancelable, the OK button, which only dismisses it, is the
            // one way to close it.
            alert.setCancelable(false)
            alert.setTitle(title)
            alert.setMessage(msg)
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK") { dialog, _ ->
                dialog.dismiss()
            }
            alert.show()
        }
    }

    @ReactMethod
    fun openPrivacyScreen() = reactContext.currentActivity?.run {
        ActivityNavigator.openPrivacy(this)
    }

    @ReactMethod
    fun openGoalAlertMatchGoalOverview(matchId: String) = reactContext.currentActivity?.run {
        runOnUiThread { NativeContainerNavigator.open(reactContext.currentActivity, DetailScreenRoute.create(matchId)) }
    }


    /**
     * Only a MainActivity in front can navigate; for any other activity the section name is
     * ignored.
     */
    @ReactMethod
    fun navigateToSection(section: String) {
        (reactContext.currentActivity as? MainActivity)?.run { runOnUiThread { navigateTo(section) } }
    }



    @ReactMethod
    fun navigateToWeather() {
        // Shortcut for navigateToSection with the fixed section name weather.
        navigateToSection("weather")
    }

    @ReactMethod
    fun showLoginModalReadLater(articleId: String, title: String?) {
        reactContext.currentActivity?.run {
            runOnUiThread {
                // The type check runs inside the posted block. The read-later login prompt appears
                // only over a MainActivity, using its support fragment manager, the bookmark icon
                // and the read-later title and description strings.
                if (this is MainActivity) {
                    LoginPromptFactory.dialogs.show(supportFragmentManager, articleId, title, R.string.popup_readLater_login_request_title_text, R.drawable.ic_bookmark, R.string.popup_readLater_login_request_description_text)
                }
            }
        }
    }
}
