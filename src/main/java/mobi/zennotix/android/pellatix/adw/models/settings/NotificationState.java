package mobi.zennotix.android.pellatix.adw.models.settings;

import mobi.zennotix.android.pellatix.adw.models.notifications.ChannelList;

/**
 * One push channel and whether the reader gets it. The switch rows change enabled in place.
 */
public class NotificationState {

    /**
     * The channel's name as tracking labels use it.
     */
    public static class Key {
        public final String name;

        public Key(final String name) {
            this.name = name;
        }
    }

    public final ChannelList.Channel channel;
    public final Key key;
    public boolean enabled;

    public NotificationState(final String id, final String title, final boolean enabled) {
        this.channel = new ChannelList.Channel();
        this.channel.id = id;
        this.channel.title = title;
        this.key = new Key(title);
        this.enabled = enabled;
    }
}
