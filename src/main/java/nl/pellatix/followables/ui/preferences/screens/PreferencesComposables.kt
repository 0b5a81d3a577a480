/*
 * Shows the reader's preferences in Compose. PreferencesScreen fetches the list once on the IO
 * dispatcher and draws nothing until it arrives; then it shows either an error text or a lazy
 * column with the intro and each preference. Each FollowableRow keeps its followable and a failure
 * flag in remembered state, and calls the backend from the composition's coroutine scope.
 */
package nl.pellatix.followables.ui.preferences.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.pellatix.core.model.Followable
import nl.pellatix.core.network.ApiClient
import nl.pellatix.followables.model.PreferencesList
import nl.pellatix.followables.model.Texts

/**
 * The reader's preferences screen: loads the backend's preferences list and shows its intro, and per
 * preference its header and a switch for each followable, which follows or unfollows it.
 */
object PreferencesComposables {

    fun content(): @Composable () -> Unit = { PreferencesScreen() }

    @Composable
    private fun PreferencesScreen() {
        val context = LocalContext.current
        val api = remember { ApiClient(context) }
        // Starts as null and is set once; runCatching turns any network or parse failure into a
        // failed Result instead of letting it escape the producer.
        val list by produceState<Result<PreferencesList>?>(null) {
            value = withContext(Dispatchers.IO) { runCatching { api.get(api.url("preferences"), PreferencesList::class.java) } }
        }
        // Until the load finishes the screen returns here and draws nothing.
        val loaded = list ?: return
        // A failed load draws only the initialization error; since Text returns Unit, this return
        // emits it and ends the screen.
        val preferences = loaded.getOrElse { return Text(Texts.default.errorInitialization, Modifier.padding(16.dp)) }
        LazyColumn(Modifier.padding(16.dp)) {
            item { Text(preferences.header.text) }
            items(preferences.preferences) { preference ->
                Column(Modifier.padding(top = 16.dp)) {
                    Text(preference.header.text)
                    preference.followables.forEach { FollowableRow(it, api) }
                    preference.more?.let { Text(it.text) }
                }
            }
        }
    }

    @Composable
    private fun FollowableRow(followable: Followable, api: ApiClient) {
        // The row's own copy of its followable; it is replaced only by the document the backend
        // returns after a successful send.
        var current by remember { mutableStateOf(followable) }
        var failed by remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        Row {
            Text(current.text, Modifier.weight(1f))
            // The switch is driven by current.following, so it moves only when a send succeeds and
            // stays put on failure; follow true sends PUT, false sends DELETE.
            Switch(checked = current.following, onCheckedChange = { follow ->
                scope.launch {
                    withContext(Dispatchers.IO) { runCatching { api.send(current.action, follow, Followable::class.java) } }
                        .onSuccess { current = it; failed = false }.onFailure { failed = true }
                }
            })
        }
        // On failure current is unchanged, so following true means an unfollow failed and false
        // means a follow failed.
        if (failed) Text(if (current.following) Texts.default.errorUnfollowing else Texts.default.errorFollowing)
    }
}
