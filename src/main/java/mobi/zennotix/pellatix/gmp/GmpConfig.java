package mobi.zennotix.pellatix.gmp;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSResponse;
import com.gigya.socialize.android.GSResponseListener;

import java.util.Set;

import mobi.zennotix.pellatix.gmp.activities.CommentsActivity;
import mobi.zennotix.pellatix.gmp.activities.forms.LoginActivity;
import mobi.zennotix.pellatix.gmp.listeners.CommentCountListener;

/**
 * The login and comments library's configuration, set once by the app, and its entry points:
 * the login screen, logout and the comment count of a stream.
 */
public class GmpConfig {

    public static final int REQUEST_LOGIN = 0x6d70;
    public static final int REQUEST_COMMENTS = 15002;

    private static GmpConfig instance;

    public final Context context;
    public final String apiKey;
    public final String apiSecret;
    public final String environment;
    public final int headerLogo;
    public final int primaryColor;
    public final int accentColor;
    public Set<String> disabledFeatures;
    public final String termsPath;
    public final String termsTitle;
    public final String privacyUrl;
    public final String customerServiceUrl;
    public final String appName;
    public final int errorIcon;
    public final int profileIcon;
    public final int lockIcon;
    public final int mailPassIcon;
    public final int mailIcon;
    public final Analytics analytics;

    public GmpConfig(final Context context, final String apiKey, final String apiSecret, final String environment, final int logoRes,
                     final int primaryColor, final int accentColor, final Set<String> disabledFeatures, final String termsPath,
                     final String termsTitle, final String privacyUrl, final String customerServiceUrl, final String appName,
                     final int errorIcon, final int profileIcon, final int lockIcon, final int mailPassIcon, final int mailIcon,
                     final Analytics analytics) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.environment = environment;
        this.headerLogo = logoRes;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.disabledFeatures = disabledFeatures;
        this.termsPath = termsPath;
        this.termsTitle = termsTitle;
        this.privacyUrl = privacyUrl;
        this.customerServiceUrl = customerServiceUrl;
        this.appName = appName;
        this.errorIcon = errorIcon;
        this.profileIcon = profileIcon;
        this.lockIcon = lockIcon;
        this.mailPassIcon = mailPassIcon;
        this.mailIcon = mailIcon;
        this.analytics = analytics;
    }

    public static Builder builder(final Context context, final String apiKey, final String apiSecret) {
        final Builder builder = new Builder();
        builder.context = context;
        builder.apiKey = apiKey;
        builder.apiSecret = apiSecret;
        return builder;
    }

    public static synchronized void setInstance(final GmpConfig config) {
        instance = config;
    }

    public static synchronized GmpConfig getInstance() {
        return instance;
    }

    /**
     * Starts the sign-in service with the configured API key.
     */
    public static void init() {
        final GmpConfig config = getInstance();
        if (config != null) {
            GSAPI.getInstance().initialize(config.context, config.apiKey);
        }
    }

    public int getPrimaryColor(final Context context) {
        return ContextCompat.getColor(context, primaryColor);
    }

    public int getAccentColor(final Context context) {
        return ContextCompat.getColor(context, accentColor);
    }

    public boolean isDisabled(final String feature) {
        return disabledFeatures != null && disabledFeatures.contains(feature);
    }

    public static void startLogin(final Context context) {
        context.startActivity(LoginActivity.createIntent(context));
    }

    /**
     * Opens the login screen; the fragment gets REQUEST_LOGIN's result.
     */
    public static void login(final Fragment fragment) {
        fragment.startActivityForResult(LoginActivity.createIntent(fragment.requireContext()), REQUEST_LOGIN);
    }

    public static void logout(final Context context) {
        GSAPI.getInstance().logout();
    }

    /**
     * Asks the comments service for the stream's comment count; the listener hears only of a count
     * that came back.
     */
    public static void fetchCommentCount(final Context context, final String categoryId, final String streamId,
                                         final CommentCountListener listener) {
        final GSObject params = new GSObject();
        params.put("categoryID", categoryId);
        params.put("streamID", streamId);
        GSAPI.getInstance().sendRequest("comments.getStreamInfo", params, new GSResponseListener() {
            @Override
            public void onGSResponse(final String method, final GSResponse response, final Object context) {
                if (response.getErrorCode() == 0) {
                    listener.onCommentCountReceived(response.getData().getInt("commentCount", 0));
                }
            }
        }, null);
    }

    /**
     * Opens the comments of the stream; the fragment gets REQUEST_COMMENTS's result.
     */
    public static void openComments(final Fragment fragment, final String streamId, final String categoryId,
                                    final int commentCount) {
        fragment.startActivityForResult(
                CommentsActivity.createIntent(fragment.requireContext(), categoryId, streamId, commentCount),
                REQUEST_COMMENTS);
    }

    /**
     * What the library reports for the app's tracking.
     */
    public interface Analytics {

        void trackSiteLogin();

        void trackCommentSubmitted();
    }

    public static class Builder {
        public Context context;
        public String apiKey;
        public String apiSecret;
        public String environment;
        public int logoRes;
        public int primaryColor;
        public int pollColor;
        public Set<String> disabledFeatures;
        public String termsPath;
        public String termsTitle;
        public String privacyUrl;
        public String customerServiceUrl;
        public String appName;
        public int errorIcon;
        public int profileIcon;
        public int lockIcon;
        public int mailPassIcon;
        public int mailIcon;
        public Analytics tracker;
    }
}
