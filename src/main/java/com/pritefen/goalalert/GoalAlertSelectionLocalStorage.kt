/*
 * Loads goal alert competitions from the dynamic config JSON and stores the user's chosen team
 * category ids. loadCompetitions parses the config text with Gson through the nested classes below
 * and emits the list on the io scheduler. The id set is read and written separately through secure
 * preferences.
 */
package com.pritefen.goalalert

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pritefen.goalalert.model.Competition

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import config.AppConfigRepository

import storage.SecurePreferenceStorage

class GoalAlertSelectionLocalStorage(
    private val securePreferenceStorage: SecurePreferenceStorage = SecurePreferenceStorage(PERSISTENT_SECURE_STORAGE_LOCATION),
    private val dynamicConfigurationModel: AppConfigRepository = AppConfigRepository()
) {

    @Throws(IllegalStateException::class)
    fun loadCompetitions(): Observable<List<Competition>> {
        // Because the exception is raised inside flatMap, a missing config section reaches
        // subscribers as onError rather than being thrown by this call.
        return dynamicConfigurationModel
            .requestConfig()
            .flatMap(::parseCompetitions)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns an empty set when nothing was stored and also when storage gives back null.
     */
    fun getSelectedTeamsCategoriesIds(): Set<String> {
        return securePreferenceStorage.getStringSet(
            SELECTED_TEAMS_CATEGORIES_IDS_KEY,
            emptySet()
        ) ?: emptySet()
    }

    /**
     * Converting to a set drops duplicates and order, so [a, a, b] is stored as {a, b}.
     */
    fun saveSelectedTeamsCategoriesIds(selectedTeamsCategoriesIds: List<String>) {
        securePreferenceStorage.putStringSet(
            SELECTED_TEAMS_CATEGORIES_IDS_KEY,
            selectedTeamsCategoriesIds.toSet()
        )
    }

    companion object {

        const val PERSISTENT_SECURE_STORAGE_LOCATION = "be.pellatix.android.news.mobilead.goalalert"
        const val SELECTED_TEAMS_CATEGORIES_IDS_KEY = "SELECTED_TEAMS_CATEGORIES_IDS_KEY"

        // Reads the goal alert competitions from the dynamic configuration JSON
        private fun parseCompetitions(configText: String): Observable<List<Competition>> {
            // A null parse result or a null pushConfig, goalAlert or competitions ends in the
            // exception, but an empty competitions list passes.
            return Observable.just(
                Gson()
                    .fromJson(configText, PushConfig::class.java)
                    ?.pushConfig
                    ?.goalAlert
                    ?.competitions ?: throw IllegalStateException("Dynamic config file is not available.")
            )
        }
    }

    @Keep
    data class PushConfig(@SerializedName("pushConfig") val pushConfig: PushConfigContainer?)

    @Keep
    data class PushConfigContainer(@SerializedName("goalAlert") val goalAlert: GoalAlert)

    @Keep
    data class GoalAlert(@SerializedName("competitions") val competitions: List<Competition>)
}
