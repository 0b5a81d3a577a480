/*
 * Builds the push-suggestion block for a page and one switch row per suggested category. The outer
 * composable creates a view model for the page, starts the load, and redraws from the view model's
 * uiState. Channel switches follow the view model's subscribed ids. Tag switches follow a set held
 * in the composable, and every toggle is passed on to the view model. The second overload only
 * lays out a row and reports the row's id and the new switch state.
 */
package app.push.notificationsuggestions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppModule
import app.di.PushModule
import app.di.TagPushModule
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.dallania.module.network.model.TagPushTag
import com.pritefen.R

/**
 * Held as a composable lambda value so the block can place this dark-gray label in its count row,
 * just before the number.
 */
internal val subscribedCategoriesAmountText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.notification_update_amount_of_subscribed_categories),
        color = colorResource(R.color.dark_gray)
    )
}

/**
 * The block that suggests push categories for a page: the page's channels (tags) and followables
 * (tagPushTags) that the reader does not follow yet, each with a switch, and a button for more.
 * A null pageKey marks an article.
 */
@Composable
fun NotificationSuggestions(
    title: String?,
    subtitle: String?,
    pageKey: String?,
    tags: List<String>?,
    tagPushTags: List<TagPushTag>?,
) {
    // The view model gets the application context, which outlives the screen that hosts this
    // block.
    val context = LocalContext.current.applicationContext
    // The key puts pageKey into a string template, so each page gets its own view model. A null
    // pageKey makes the key end in "null", so all articles share one instance. The factory lambda
    // runs only when no view model exists yet under that key.
    val viewModel: NotificationSuggestionsViewModel = viewModel(key = "notificationSuggestions:$pageKey") {
        NotificationSuggestionsViewModel(
            PushModule.providePushChannelInteractor(PushModule.providePushChannelRepository(context)),
            TagPushModule.provideTagPushUseCase(
                TagPushModule.provideTagPushRepository(
                    context,
                    TagPushModule.provideTagPushDao(AppModule.provideAppDatabase(context))
                ),
                TagPushModule.provideTagPushNamespaceMapper(),
                AppModule.providePushPermissionManager(context),
            ),
            context
        )
    }
    // The effect restarts only when pageKey changes. New tags or tagPushTags under the same
    // pageKey do not cause a reload.
    LaunchedEffect(pageKey) {
        viewModel.loadNotificationSuggestions(pageKey, tags, tagPushTags)
    }
    val state by viewModel.uiState.collectAsState()
    // The view model keeps no followed tags, so the switches of this block remember them.
    var followedTags by remember { mutableStateOf(setOf<String>()) }

    Column(modifier = Modifier.padding(10.dp)) {
        title?.let { Text(text = it, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        subtitle?.let { Text(text = it, fontSize = 14.sp) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            subscribedCategoriesAmountText()
            // Shows the number of subscribed ids, for example " 3" for three ids.
            Text(text = " ${state.allSubscribedCategories.size}")
        }
        // The switch is checked only when the channel's id is in allSubscribedCategories, so it
        // changes only after the view model publishes a new list.
        state.amountCappedSuggestedChannels.forEach { channel ->
            NotificationSuggestions(
                label = channel.categoryName,
                labelId = channel.categoryId,
                channel.description,
                hasPermission = channel.categoryId in state.allSubscribedCategories,
                onNotificationChecked = { id, checked ->
                    if (checked) viewModel.subscribeToChannelId(id) else viewModel.unSubscribeToChannelId(id)
                }
            )
        }
        // The set is updated before the view model call, so the switch flips at once. The set
        // starts empty whenever the block enters composition, so tags followed earlier show as
        // off.
        state.amountCappedSuggestedTags.forEach { tag ->
            NotificationSuggestions(
                label = tag.name,
                labelId = tag.tagId,
                tag.description,
                hasPermission = tag.tagId in followedTags,
                onNotificationChecked = { id, checked ->
                    followedTags = if (checked) followedTags + id else followedTags - id
                    if (checked) viewModel.subscribeToTag(id) else viewModel.unSubscribeToTag(id)
                }
            )
        }
        // Only the capped lists are drawn, so more rows appear only when the view model emits a
        // state with larger capped lists.
        if (state.hasMoreCategories) {
            Button(
                text = stringResource(R.string.notification_suggestions_more),
                variant = ButtonVariant.Secondary,
                onClick = { viewModel.expandLimit() }
            )
        }
    }
}

/**
 * One suggested category: its name, its description when it has one, and a switch that is on
 * while hasPermission holds; the switch reports the category's id and the wanted state.
 */
@Composable
fun NotificationSuggestions(
    label: String,
    labelId: String,
    description: String?,
    hasPermission: Boolean,
    onNotificationChecked: (String, Boolean) -> Unit,
) {
    // The weighted column gets the width left over after the switch is measured, so long labels
    // wrap instead of pushing the switch off the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, fontSize = 16.sp)
            description?.let { Text(text = it, fontSize = 12.sp) }
        }
        // The switch is controlled: its position comes only from hasPermission. The callback
        // reports labelId, not the shown label.
        Switch(
            checked = hasPermission,
            onCheckedChange = { checked -> onNotificationChecked(labelId, checked) }
        )
    }
}
