/*
 * Maps each article component to a row whose view type is its ArticleComponentType ordinal, or
 * TYPE_EMPTY when it has no type. onCreateViewHolder turns the ordinal back into the enum and
 * picks the layout and holder, handing each the listeners, loaders and settings it needs from the
 * constructor. onBindViewHolder then passes the component, or for phase content its label, to the
 * holder.
 */
package mobi.zennotix.android.pellatix.adw.adapters.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.twitter.sdk.android.tweetui.ak;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.UpdateViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.AttachmentViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.BaseInsetViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.IntroViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.PictureViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.QuoteViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.ReadAlsoArticleViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.ReviewViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.SpacerViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.TableViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.TweetViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.VideoClipViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.TwitterTimelineViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.WebViewHolder;
import mobi.zennotix.android.pellatix.adw.enums.ArticleComponentType;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.listeners.AttachmentListener;
import mobi.zennotix.android.pellatix.adw.listeners.ImageLoader;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.listeners.TeaserUpdateSource;
import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.PhaseContent;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.views.ReadAlsoArticleLayout;

/**
 * An article's components as rows, one row per component (items), each shown by its type's row; a
 * live update shows its own components in a nested list, a Spotify item its web view (WebViewHolder), a tweet its tweet view (TweetViewHolder), a Twitter timeline its list (TwitterTimelineViewHolder). A type that has no row here (other web views, live blocks, polls, ads) takes an empty row, so
 * positions stay those of the components. Tweets that arrive are kept by id (tweets), with the rows
 * that show them (tweetPositions); the article's adapter binds them.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view type of a row that shows nothing. */
    protected static final int TYPE_EMPTY = -1;

    /**
     * Read by position in every callback, so a caller that replaces or changes it must notify the
     * adapter.
     */
    public List<ArticleContent> items = new ArrayList<>();
    public Map tweets = new HashMap();
    public final List<Integer> tweetPositions = new ArrayList<>();

    protected final Context context;
    protected final ImageUtils.ImageLoader imageLoader;
    /**
     * The Twitter UI helper handed to tweet, timeline and update holders.
     */
    protected final ak twitterTweetsProvider;
    protected final ArticleEventListener listener;
    protected final InsetListener insetListener;
    protected final TeaserUpdateSource teaserUpdateSource;
    /**
     * A second image loader, of the listeners package's type, given here only to update holders.
     */
    protected final ImageLoader imageGalleryLoader;
    protected final AttachmentListener attachmentListener;
    protected final ArticleSettings articleSettings;
    /**
     * The ViewGroup given at construction, handed to update holders in place of the parent each
     * holder is created in.
     */
    protected final ViewGroup parent;

    public ArticleAdapter(Context context, ImageUtils.ImageLoader imageLoader, ak twitterTweetsProvider,
                          ArticleEventListener listener, InsetListener insetListener,
                          TeaserUpdateSource teaserUpdateSource, ImageLoader imageGalleryLoader,
                          AttachmentListener attachmentListener, ArticleSettings articleSettings, ViewGroup parent) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.twitterTweetsProvider = twitterTweetsProvider;
        this.listener = listener;
        this.insetListener = insetListener;
        this.teaserUpdateSource = teaserUpdateSource;
        this.imageGalleryLoader = imageGalleryLoader;
        this.attachmentListener = attachmentListener;
        this.articleSettings = articleSettings;
        this.parent = parent;
    }

    @Override
    public int getItemCount() {
        // Counts every component, typed or not, so each one has a row.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final ArticleComponentType type = items.get(position).getType();
        // The enum's ordinal is the view type, so a type's number holds only within one build of
        // the enum; -1 can never clash with an ordinal.
        return type == null ? TYPE_EMPTY : type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_EMPTY has no enum value and must be caught before values() is indexed, which would
        // throw for -1.
        if (viewType == TYPE_EMPTY) {
            return emptyRow(parent);
        }
        // Example: a component whose type has ordinal 4 gets 4 from getItemViewType, and
        // values()[4] yields that same type here.
        switch (ArticleComponentType.values()[viewType]) {
            case SPACER:
                return new SpacerViewHolder(inflate(R.layout.listitem_article_spacer, parent));
            case TITLE:
            // Title, subheader and paragraph share the text layout and a plain inset holder made
            // on the spot.
            case SUBHEADER:
            case PARAGRAPH:
                return new BaseInsetViewHolder(inflate(R.layout.listitem_article_text, parent), insetListener) {
                };
            case INTRO:
                return new IntroViewHolder(inflate(R.layout.listitem_article_intro, parent), insetListener);
            case ATTACHMENT:
                return new AttachmentViewHolder(inflate(R.layout.listitem_article_attachment, parent), listener);
            case QUOTE:
                return new QuoteViewHolder(inflate(R.layout.listitem_article_quote, parent));
            case PICTURE:
                return new PictureViewHolder(inflate(R.layout.listitem_article_picture, parent), imageLoader, listener);
            case RATING:
                return new ReviewViewHolder(inflate(R.layout.listitem_article_review, parent));
            case TABLE:
                return new TableViewHolder(inflate(R.layout.listitem_article_table, parent));
            case READALSO:
                // Built in code instead of inflated, so it gets its layout params here: full width
                // and as tall as its content.
                final ReadAlsoArticleLayout readAlso = new ReadAlsoArticleLayout(parent.getContext());
                readAlso.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ReadAlsoArticleViewHolder(readAlso, imageLoader, listener);
            case VIDEO:
                return new VideoClipViewHolder(inflate(R.layout.listitem_article_video, parent), imageLoader, listener,
                        articleSettings);
            case SPOTIFY:
                return new WebViewHolder(inflate(R.layout.listitem_article_web, parent), insetListener, articleSettings);
            case TWITTERTWEET:
                return new TweetViewHolder(inflate(R.layout.listitem_article_tweet, parent), twitterTweetsProvider);
            case TWITTERTIMELINE:
                return new TwitterTimelineViewHolder(inflate(R.layout.listitem_article_twitter_timeline, parent),
                        twitterTweetsProvider);
            case UPDATE:
                // Update rows get almost every dependency, since they list their own components;
                // the inset listener fills two of its parameters.
                return new UpdateViewHolder(inflate(R.layout.listitem_article_update, parent), imageLoader,
                        twitterTweetsProvider, listener, insetListener, teaserUpdateSource, imageGalleryLoader,
                        attachmentListener, insetListener, articleSettings, this.parent);
            default:
                // Any enum value without a case lands here and gets a row with no content rather
                // than an exception.
                return emptyRow(parent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ArticleContent item = items.get(position);
        // Phase content in an inset holder binds only its label. Spacers and tweets are never
        // bound here, and holders that are not BaseViewHolder, such as empty rows, get nothing.
        if (holder instanceof BaseInsetViewHolder && item instanceof PhaseContent) {
            ((BaseInsetViewHolder) holder).bind(((PhaseContent) item).label);
        } else if (holder instanceof BaseViewHolder && !(holder instanceof SpacerViewHolder)
                && !(holder instanceof TweetViewHolder)) {
            ((BaseViewHolder) holder).bind(item);
        }
    }

    protected final View inflate(@LayoutRes int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout root's params are read.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private static RecyclerView.ViewHolder emptyRow(ViewGroup parent) {
        // A bare View with no content, wrapped in an anonymous holder because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }
}
