/*
 * Builds one ordered list of push categories to suggest, plus the ids the user is subscribed to.
 * All categories are fetched, then narrowed step by step: categories with a subscription record
 * are removed, region names are dropped, and duplicate ids are removed. The list is then filtered
 * by location and sorted into three groups: important news, one to three picked categories with an
 * image, then the rest in shuffled order. The flow emits exactly one Triple.
 */
package app.push.notificationsuggestions

import com.pritefen.push.Channels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.push.channels.PushChannelRepository
import app.remoteconfig.RemoteConfigUtils
import java.util.Locale

class NotificationSuggestionsUseCase(
    private val pushChannelRepository: PushChannelRepository
) {

    private val regionLabel = "Regio -"
    private val categoryList = "Nieuws voor jou,Nieuws,Sport,Show"

    suspend operator fun invoke(
        location: String?,
        locations: List<String>?
    ): Flow<Triple<List<String>, List<Channels>, Channels?>> =
        flow {
            // Both lists come from the repository on each collection of the flow.
            val pushChannels = pushChannelRepository.retrieveAllCategories()
            val subscribedPushChannels = pushChannelRepository.retrieveSubscribedCategoriesIds()

            val pushChannelsCopy = pushChannels.toMutableList()

            // This removes a category when any subscription record has its id, even one whose
            // subscriptionState is false.
            run {
                subscribedPushChannels.forEach { subscribedChannel ->
                    val realChannel =
                        pushChannelsCopy.firstOrNull { it.categoryId == subscribedChannel.categoryId }

                    realChannel?.let {
                        pushChannelsCopy.remove(realChannel)
                    }
                }
            }

            // Regio filter
            pushChannelsCopy.removeAll { it.categoryName.contains(regionLabel) }

            // For each categoryId, distinctBy keeps the first entry. The copy is refilled in
            // place, so later steps keep working on the same list.
            val listToSuggest = pushChannelsCopy.distinctBy { it.categoryId }
            pushChannelsCopy.clear()
            pushChannelsCopy.addAll(listToSuggest)

            var smartAudiencePushChannel: Channels? = null

            // 1. Filter categories based on geolocation
            val filteredList: List<Channels> = if(location == "home") {
                // remove temporarily smart audience push
                smartAudiencePushChannel = pushChannelsCopy.firstOrNull {
                    // The id comes from remote config, with a built-in default. This channel is
                    // removed from the home list and returned on its own in the Triple. It stays
                    // null for any location other than "home".
                    it.categoryId == RemoteConfigUtils.getString2(
                        "SMART_AUDIENCE_PUSH_CATEGORY_ID",
                        "4a620bdd-9bf5-4fa6-b4f7-bee6bfab1640"
                    )
                }
                smartAudiencePushChannel?.let {
                    pushChannelsCopy.remove(smartAudiencePushChannel)
                }
                pushChannelsCopy
            } else {
                // A name matches when it equals location or any entry of locations, ignoring case.
                // A null location matches no name.
                pushChannelsCopy.filter {
                    it.categoryName.equals(
                        location,
                        true
                    ) || locations?.any { region ->
                        region.equals(
                            it.categoryName,
                            true
                        )
                    } == true
                }
            }

            // 2. Filter on categoryList
            val importantNews =
                filteredList.filter { channel ->
                    categoryList.contains(channel.categoryName, true)
                }

            // Pick one to three random categories that have an image
            val pickedCategories =
                filteredList.filter { it.image != null && !importantNews.contains(it) }.shuffled().take(IntRange(1, 3).random())

            // 3. Others
            // filter on others
            val other =
                filteredList.filter { channel ->
                    !categoryList.contains(channel.categoryName.lowercase(Locale.ROOT), true) &&
                        !pickedCategories.contains(channel)
                }

            // The order is important news, then picked categories, then the shuffled rest.
            val suggestedChannels = (importantNews + pickedCategories + other.shuffled()).toMutableList()

            emit(
                Triple(subscribedPushChannels.filter { it.subscriptionState }.map { it.categoryId },
                       suggestedChannels,
                       smartAudiencePushChannel)
            )
        }
}
