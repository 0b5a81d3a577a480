/*
 * Shows a comment stream in a Gigya comments plugin fragment and keeps the toolbar title in step
 * with the stream's comment count. The intent from createIntent carries the category id, stream id
 * and starting count. onCreate sets the title from that count or, when it is zero or less, fetches
 * the count asynchronously. createFragment builds the plugin from the same ids plus app-supplied
 * labels, and its listener opens the app's login when the site login is clicked and raises the
 * count and title when a comment is submitted. The commentCount field is shared by the fetch
 * callback, the title and the plugin events.
 */
package mobi.zennotix.pellatix.gmp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSPluginFragment;
import com.gigya.socialize.android.event.GSPluginListener;

import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.pellatix.gmp.GmpConfig;
import mobi.zennotix.pellatix.gmp.ResourceIds.LayoutIds;
import mobi.zennotix.pellatix.gmp.ResourceIds.PluralIds;
import mobi.zennotix.pellatix.gmp.ResourceIds.StringIds;
import mobi.zennotix.pellatix.gmp.ResourceIds.ViewIds;
import mobi.zennotix.pellatix.gmp.listeners.CommentCountListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends BaseFragmentActivity
{
    private static final String logTag = CommentsActivity.class.getSimpleName();

    /**
     * Last known number of comments. The fetch callback and createFragment overwrite it, and each
     * submitted comment increments it, so the title follows whichever of these wrote last.
     */
    private int commentCount;

    public static Intent createIntent(Context context, String categoryId, String streamId, int commentCount)
    {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("extraCategoryId", categoryId);
        intent.putExtra("extraStreamId", streamId);
        intent.putExtra("extraCommentCount", commentCount);
        // CLEAR_TOP with SINGLE_TOP makes Android reuse an existing instance of this activity in
        // the task, closing any activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_comments);

        // set the toolbar
        Toolbar toolbar = findViewById(ViewIds.toolbar_comments);
        if (toolbar != null)
        {
            toolbar.setBackgroundColor(GmpConfig.getInstance().getPrimaryColor(this));
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String categoryId = getIntent().getStringExtra("extraCategoryId");
        String streamId = getIntent().getStringExtra("extraStreamId");
        commentCount = getIntent().getIntExtra("extraCommentCount", 0);

        // A missing count extra reads as 0, so a missing or zero count shows the plain title first
        // and then asks GmpConfig for the real count. For example, an extra of 5 skips the fetch
        // and titles the screen with the plural string for 5.
        if (commentCount <= 0)
        {
            updateTitle(0);
            GmpConfig.getInstance();
            // the count is unknown, so fetch it and update the title once it arrives
            GmpConfig.fetchCommentCount(this, categoryId, streamId, new CommentCountListener()
            {
                @Override
                public final void onCommentCountReceived(int count)
                {
                    CommentsActivity.this.commentCount = count;
                    updateTitle(count);
                }
            });
        }
        else
        {
            updateTitle(commentCount);
        }

        GmpConfig.getInstance();
    }

    private void updateTitle(int commentCount)
    {
        // Counts above zero use the plural resource chosen for that count as a format string, with
        // the count as its argument, so 1 and 12 may select different wordings. Zero or less falls
        // back to the fixed comments title. Both branches change nothing when there is no action
        // bar, as when the toolbar view was not found.
        if (commentCount > 0)
        {
            String quantityFormatString = getResources().getQuantityString(PluralIds.gmp_title_comments_plural, commentCount);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(String.format(quantityFormatString, commentCount));
        }
        else
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(StringIds.gmp_title_comments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in onCreate closes this screen, and super is still called so the
        // base class also sees the item.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Gigya's API gets the first chance at the permission result, and only results it reports
        // as unhandled (false) reach the default handling.
        if (!GSAPI.getInstance().handleAndroidPermissionsResult(requestCode, permissions, grantResults))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected final int getContainerId()
    {
        return ViewIds.framelayout_comments;
    }

    @Override
    protected final Fragment createFragment()
    {
        String categoryId = getIntent().getStringExtra("extraCategoryId");
        String streamId = getIntent().getStringExtra("extraStreamId");
        commentCount = getIntent().getIntExtra("extraCommentCount", 0);

        // The stream is identified by the category and stream ids from the intent, useSiteLogin is
        // set to true, and the plugin language is fixed to nl, with customLang below overriding
        // individual labels.
        GSObject params = new GSObject();
        params.put("categoryID", categoryId);
        params.put("useSiteLogin", true);
        params.put("streamID", streamId);
        params.put("lang", "nl");

        // Maps the plugin's label keys to this app's string resources so the plugin shows the
        // app's wording. If a put fails, the labels added before it are still passed on.
        JSONObject customLang = new JSONObject();

        try
        {
            customLang.put("post", getString(StringIds.post));
            customLang.put("reply", getString(StringIds.reply));
            customLang.put("reply_to_username", getString(StringIds.reply_to_username));
            customLang.put("subscribe", getString(StringIds.subscribe));
            customLang.put("unsubscribe", getString(StringIds.unsubscribe));
            customLang.put("num_comments", getString(StringIds.num_comments));
            customLang.put("one_comment", getString(StringIds.one_comment));
            customLang.put("enter_your_email_to_subscribe_to_new_comments_in_this_stream_colon", getString(StringIds.enter_your_email_to_subscribe_to_new_comments_in_this_stream_colon));
            customLang.put("thank_you_for_subscribing", getString(StringIds.thank_you_for_subscribing));
            customLang.put("new_comments_will_be_sent_directly_to_your_email_inbox", getString(StringIds.new_comments_will_be_sent_directly_to_your_email_inbox));
            customLang.put("you_have_successfully_unsubscribed", getString(StringIds.you_have_successfully_unsubscribed));
            customLang.put("your_comment_is_awaiting_moderation", getString(StringIds.your_comment_is_awaiting_moderation));
            customLang.put("less_than_a_minute_ago", getString(StringIds.less_than_a_minute_ago));
        }
        catch (JSONException e) {}

        params.put("customLang", customLang);

        GSPluginFragment pluginFragment = GSPluginFragment.newInstance("comments.commentsUI", params);
        pluginFragment.setPluginListener(new GSPluginListener()
        {
            @Override
            public final void onLoad(GSPluginFragment pluginFragment, GSObject eventObj)
            {
                Logger.log(logTag, "CommentsUI has finished loading");
            }

            @Override
            public final void onEvent(GSPluginFragment pluginFragment, GSObject eventObj)
            {
                try
                {
                    // An event without an eventName throws GSKeyNotFoundException and is logged.
                    // Names other than the two below are ignored.
                    switch (eventObj.getString("eventName"))
                    {
                        case "siteLoginClicked":
                            GmpConfig.getInstance();
                            GmpConfig.startLogin(CommentsActivity.this);
                            GmpConfig.getInstance().analytics.trackSiteLogin();
                            break;
                        case "commentSubmitted":
                            // The count is raised by one locally for each submitted comment rather
                            // than fetched again, so a title for 3 comments becomes one for 4.
                            commentCount++;
                            updateTitle(commentCount);
                            // The starting activity receives result code 124 in onActivityResult
                            // once this screen finishes after a submission.
                            setResult(124);
                            GmpConfig.getInstance().analytics.trackCommentSubmitted();
                            break;
                        default:
                            break;
                    }
                }
                catch (GSKeyNotFoundException e)
                {
                    Logger.log(logTag, "Error in commentsUI - Unknown event.");
                }
            }

            @Override
            public final void onError(GSPluginFragment pluginFragment, GSObject eventObj)
            {
                // Logs the plugin's errorCode, or -1 when the event carries none.
                Logger.log(logTag, "Error in commentsUI - " + eventObj.getInt("errorCode", -1));
            }
        });
        return pluginFragment;
    }
}
