package mobi.zennotix.pellatix.gmp;

import be.pellatix.android.news.mobilead.R;

/**
 * The library's resources, under the names that its screens and views use.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class LayoutIds {
        public static final int activity_comments = R.layout.activity_comments;
        public static final int view_wrapper = R.layout.view_wrapper;
    }

    public static final class ViewIds {
        public static final int appbar = R.id.appbar;
        public static final int collapsingtoolbar = R.id.collapsingtoolbar;
        public static final int framelayout_comments = R.id.framelayout_comments;
        public static final int imageview_logo = R.id.imageview_logo;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_loading = R.id.layout_loading;
        public static final int progressbar_wrapper = R.id.progressbar_wrapper;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_comments = R.id.toolbar_comments;
        public static final int view_shadow = R.id.view_shadow;
    }

    public static final class StringIds {
        public static final int gmp_title_comments = R.string.gmp_title_comments;
        public static final int post = R.string.post;
        public static final int reply = R.string.reply;
        public static final int reply_to_username = R.string.reply_to_username;
        public static final int subscribe = R.string.subscribe;
        public static final int unsubscribe = R.string.unsubscribe;
        public static final int num_comments = R.string.num_comments;
        public static final int one_comment = R.string.one_comment;
        public static final int enter_your_email_to_subscribe_to_new_comments_in_this_stream_colon = R.string.enter_your_email_to_subscribe_to_new_comments_in_this_stream_colon;
        public static final int thank_you_for_subscribing = R.string.thank_you_for_subscribing;
        public static final int new_comments_will_be_sent_directly_to_your_email_inbox = R.string.new_comments_will_be_sent_directly_to_your_email_inbox;
        public static final int you_have_successfully_unsubscribed = R.string.you_have_successfully_unsubscribed;
        public static final int your_comment_is_awaiting_moderation = R.string.your_comment_is_awaiting_moderation;
        public static final int less_than_a_minute_ago = R.string.less_than_a_minute_ago;
    }

    public static final class PluralIds {
        public static final int gmp_title_comments_plural = R.plurals.gmp_title_comments_plural;
    }

    public static final class DimenIds {
        public static final int gmp_elevation_appbar = R.dimen.gmp_elevation_appbar;
    }

    public static final class StyleableIds {
        public static final int[] ActionButton = R.styleable.ActionButton;
        public static final int ActionButton_abColor = R.styleable.ActionButton_abColor;
        public static final int[] WrapperLayout = R.styleable.WrapperLayout;
        public static final int WrapperLayout_wlContent = R.styleable.WrapperLayout_wlContent;
    }
}
