/*
 * Messages are a sealed hierarchy grouped by feature, so a host's exhaustive when must handle
 * every object, and adding one breaks such whens at compile time.
 */
package nl.garnolin.mcdpg.amalia.messaging.message

/**
 * A message that an SDK feature sends the host app after an action of the user.
 */
public sealed interface MCDPGPlatformMessage {

    /**
     * Bookmarks are the only group with failure outcomes, including a failed load.
     */
    public sealed interface PodcastBookmark : MCDPGPlatformMessage {
        public data object AddSuccess : PodcastBookmark
        public data object AddFailure : PodcastBookmark
        public data object RemoveSuccess : PodcastBookmark
        public data object RemoveFailure : PodcastBookmark
        public data object LoadFailure : PodcastBookmark
    }

    /**
     * Show and Series keep apart the two favourites lists, each only with Added and Removed.
     */
    public sealed interface Favourite : MCDPGPlatformMessage {
        public sealed interface Show : Favourite {
            public data object Added : Show
            public data object Removed : Show
        }

        public sealed interface Series : Favourite {
            public data object Added : Series
            public data object Removed : Series
        }
    }

    /**
     * Push subscriptions exist only for series.
     */
    public sealed interface PushSubscription : MCDPGPlatformMessage {
        public sealed interface Series : PushSubscription {
            public data object Added : Series
            public data object Removed : Series
        }
    }
}
