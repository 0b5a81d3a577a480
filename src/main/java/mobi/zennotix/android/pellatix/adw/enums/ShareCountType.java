/*
 * Pairs each share channel with a drawable resource id and a color resource id for display.
 * safeValueOf returns null for names that don't exactly match a constant, such as "whatsapp"
 * instead of "WHATS_APP".
 */
package mobi.zennotix.android.pellatix.adw.enums;

import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilead.R;

public enum ShareCountType {
    FACEBOOK(R.drawable.detail_social_ic_facebook, R.color.facebook_blue),
    TWITTER(R.drawable.detail_social_ic_twitter, R.color.twitter_blue),
    WHATS_APP(R.drawable.detail_social_ic_whatsapp, R.color.whatsapp_green),
    MAIL_A_FRIEND(R.drawable.detail_social_ic_mail, R.color.email_blue);

    private static final ShareCountType[] VALUES = ShareCountType.values();
    /**
     * Both fields hold Android resource ids, not pixel or color values.
     */
    private final int drawable;
    private final int color;

    private ShareCountType(int drawable, int color) {
        this.drawable = drawable;
        this.color = color;
    }

    public final int getDrawable() {
        return drawable;
    }

    public final int getColor() {
        return color;
    }

    @Nullable
    public static ShareCountType safeValueOf(String name) {
        for (ShareCountType type : VALUES) {
            if (type.name().equals(name))
                return type;
        }
        return null;
    }
}
