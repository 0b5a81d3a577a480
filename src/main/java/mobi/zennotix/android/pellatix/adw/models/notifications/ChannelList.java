package mobi.zennotix.android.pellatix.adw.models.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The push channels that a reader can subscribe to ("notifications/channelList").
 */
public class ChannelList {

    @SerializedName("channels")
    public List<Channel> channels;

    public static class Channel {

        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;
    }
}
