/*
 * A sealed hierarchy of podcast navigation targets, whose only member is MyListDestination.
 */
package podcast

@Suppress("unused")
sealed class PodcastDestination {
    sealed class ContentDestination : PodcastDestination() {
        object MyListDestination : ContentDestination()
    }
}
