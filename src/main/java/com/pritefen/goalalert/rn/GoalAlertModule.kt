/*
 * Exposes goal-alert data to React Native JavaScript as a bridge module named "GoalAlertModule".
 * One call loads competitions and maps them, together with the stored selected ids, into a native
 * array. Another reports the stored notification state, and a third opens the goal-alert settings
 * screen. The storages are constructor parameters with defaults, so callers can supply their own.
 * Subscriptions from the competition load go into one CompositeDisposable, which is cleared when
 * the module is invalidated.
 */
package com.pritefen.goalalert.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.pritefen.goalalert.GoalAlertNotificationsStateStorage
import com.pritefen.goalalert.GoalAlertSelectionLocalStorage
import com.pritefen.goalalert.GoalAlertViewModel
import com.pritefen.settings.SettingsActivity
import io.reactivex.disposables.CompositeDisposable

class GoalAlertModule(
    val reactContext: ReactApplicationContext,
    private val goalAlertSelectionLocalStorage: GoalAlertSelectionLocalStorage = GoalAlertSelectionLocalStorage(),
    private val goalAlertNotificationsStateStorage: GoalAlertNotificationsStateStorage = GoalAlertNotificationsStateStorage()
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Holds the subscriptions started by getSelectedTeams so invalidate can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getName(): String {
        return "GoalAlertModule"
    }

    override fun invalidate() {
        // Disposing first stops a load that is still running from resolving a promise after the
        // bridge is torn down.
        compositeDisposable.clear()
        super.invalidate()
    }

    @ReactMethod
    fun getSelectedTeams(promise: Promise) {
        compositeDisposable.add(
            goalAlertSelectionLocalStorage
                .loadCompetitions()
                .subscribe(
                    {competitionList ->
                        val campListItems = goalAlertSelectionLocalStorage.getSelectedTeamsCategoriesIds()
                        // The selected ids are read inside the success callback, so they reflect
                        // storage when the competitions arrive, not when JavaScript made the call.
                        promise.resolve(
                            Arguments.makeNativeArray(GoalAlertViewModel.mapToSelections(competitionList, campListItems))
                        )
                    },
                    {
                        // On error the promise resolves with an empty list instead of rejecting
                        promise.resolve(Arguments.makeNativeArray(emptyList<String>()))
                    }
                )
        )
    }

    @ReactMethod
    fun areNotificationsEnabled(promise: Promise) {
        // Resolves at once with the stored flag, with no subscription involved.
        promise.resolve(goalAlertNotificationsStateStorage.isEnabled())
    }

    @ReactMethod
    fun openSettings() {
        val intent = SettingsActivity.Navigator.createGoalAlertIntent(reactApplicationContext)
        // With no current activity the intent is dropped and nothing opens.
        reactApplicationContext.currentActivity?.startActivity(intent)
    }
}
