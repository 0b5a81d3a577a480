/*
 * Base tile for one news-feed item. The constructor inflates the subclass's layout, binds its
 * child views and resources through ButterKnife, and, for duo tiles, fixes the aspect ratio and a
 * width derived from the screen size. bindItem fills the title, timestamp, label, colours and
 * video indicator from a SingleItem by calling the overridable hooks setColorText,
 * setColorBackground, bindTexts and bindLabel in that order, or calls clear when the item is null.
 * The item, the click listener and the image loader are shared state that subclasses read.
 * setFeedClickListener must be called before a click arrives, because onClick uses the listener
 * without a check.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.common.utils.DimenUtils;
import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ArticleAgeUtils;
import mobi.zennotix.android.pellatix.adw.utils.ColorUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils.ImageLoader;
import mobi.zennotix.android.pellatix.adw.views.RatioFrameLayout;

public abstract class AbstractVariantView extends RatioFrameLayout implements View.OnClickListener {

    /**
     * Nullable fields may be absent from a layout, and each use of them is guarded by a null
     * check. Title and label have no such guard and must exist, or binding fails.
     */
    @Nullable
    @BindView(R.id.textview_timestamp)
    TextView textViewTimestamp;
    @BindView(R.id.textview_title)
    SoftHyphenTextView textViewTitle;
    @BindView(R.id.textview_label)
    SoftHyphenTextView textViewLabel;

    @Nullable
    @BindView(R.id.item_is_video_indicator)
    View videoIndicator;
    @Nullable
    @BindView(R.id.shadow_tile)
    View viewShadow;

    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.primary)
    int colorRed;

    @BindDimen(R.dimen.textsize_xxlarge)
    float textsizeXxLarge;
    @BindDimen(R.dimen.textsize_tiles_feed)
    float textsizeDefault;

    /**
     * Both are fixed at construction. duo selects the ratio, the width and the click signature,
     * and position reaches the listener only for duo tiles.
     */
    private final boolean duo;
    private final int position;

    protected ActionListener feedClickListener;
    protected ImageLoader imageLoader;

    protected SingleItem item;

    /**
     * A non-duo tile, with position -1.
     */
    public AbstractVariantView(Context context) {
        this(context, false, -1);
    }

    public AbstractVariantView(Context context, boolean isDuo, int position) {
        this(context, isDuo, position, (byte) 0);
    }

    // Only forwards to the full constructor
    private AbstractVariantView(Context context, boolean isDuo, int position, byte marker) {
        this(context, isDuo, position, '\0');
    }

    /**
     * getLayoutId is called here, from the superclass constructor, before any subclass field
     * initializer runs, so an override must return a constant and not read subclass state.
     * ButterKnife.bind resolves the binding for the runtime class, so subclass view fields are
     * also filled at this point.
     */
    public AbstractVariantView(Context context, boolean isDuo, int position, char marker) {
        super(context, null, 0);

        // Inflate layout
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        ButterKnife.bind(this);

        setOnClickListener(this);

        duo = isDuo;
        this.position = position;

        // A duo tile takes a fixed width that is a fraction of the screen width; for example, a
        // factor of 0.5 on a 1080-pixel screen gives 540 px. Its height is wrap_content, and
        // RecyclerView layout params are used.
        if (duo) {
            // Set ratio
            setRatio(DimenUtils.getFloat(getContext(), R.dimen.ratio_duo));

            // Set width
            int width = (int) (DimenUtils.getFloat(getContext(), R.dimen.ratio_article_collection_sub_item) * DisplayUtils.getScreenSize(context).x);
            setLayoutParams(new RecyclerView.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }

        if (viewShadow != null) {
            viewShadow.setVisibility(View.VISIBLE);
        }
    }

    protected abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        // A duo tile reports sort order, timestamp, its position and title3. Other tiles report
        // timestamp, sort order, title and title3, with no position. An item must be bound before
        // any click.
        if (duo)
            feedClickListener.onItemClick(item.sortOrder, item.timestamp, position, item.title3);
        else
            feedClickListener.onItemClick(item.timestamp, item.sortOrder, item.title, item.title3);
    }

    public abstract void clearImage();

    public void setFeedClickListener(ActionListener feedClickListener) {
        this.feedClickListener = feedClickListener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @CallSuper
    public void bindItem(SingleItem item) {
        // The item is stored first because every hook below reads this.item, not the argument. A
        // null item clears the views and sets nothing else.
        this.item = item;
        if (this.item == null) {
            clear();
        } else {
            // Set timestamp text
            if (textViewTimestamp != null) {
                if (!TextUtils.isEmpty(item.publicationDate)) {
                    String timestampText = ArticleAgeUtils.format(item.publicationDate);
                    textViewTimestamp.setText(timestampText);
                } else {
                    textViewTimestamp.setText("");
                }
            }

            // Set title text
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.item.columnSpan == 2 ? textsizeXxLarge : textsizeDefault);
            textViewTitle.setText(item.title3);

            // With a style, each colour string is parsed with white as the fallback. Without a
            // style, the text is white on the primary colour.
            if (this.item.style != null) {
                int textColor = ColorUtils.parseColor(this.item.style.textColor, Color.WHITE);
                int backgroundColor = ColorUtils.parseColor(this.item.style.backgroundColor, Color.WHITE);

                setColorText(textColor);
                setColorBackground(backgroundColor);
            } else {
                setColorText(colorWhite);
                setColorBackground(colorRed);
            }

            // bindTexts sets the timestamp and title again, and it is the hook subclasses extend
            // to add more text.
            bindTexts();

            bindLabel();

            if (videoIndicator != null) {
                // The indicator shows only when the item is both visible and a video.
                videoIndicator.setVisibility((this.item.visible && this.item.video) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @CallSuper
    protected void clear() {
        // The image is dropped along with the texts. The timestamp view is optional, so it is
        // checked.
        clearImage();
        textViewTitle.setText("");
        textViewLabel.setText("");
        if (textViewTimestamp != null) {
            textViewTimestamp.setText("");
        }
    }

    @CallSuper
    protected void bindTexts() {
        // Set timestamp text
        if (textViewTimestamp != null) {
            if (!TextUtils.isEmpty(item.publicationDate)) {
                String timestampText = ArticleAgeUtils.format(item.publicationDate);
                textViewTimestamp.setText(timestampText);
            } else {
                textViewTimestamp.setText("");
            }
        }

        // Set title text
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.columnSpan == 2 ? textsizeXxLarge : textsizeDefault);
        textViewTitle.setText(item.title3);
    }

    protected void setColorText(int stylePrimaryTextColor) {
        // A missing style forces white whatever the argument. Only this method's local copy
        // changes, so an override that calls super still holds the value that was passed in.
        if (item.style == null)
            stylePrimaryTextColor = colorWhite; // Override invalid textcolor

        textViewTitle.setTextColor(stylePrimaryTextColor);
        if (textViewTimestamp != null)
            textViewTimestamp.setTextColor(stylePrimaryTextColor);
    }

    /**
     * Empty by default: the base class paints no background, and each subclass chooses which view
     * gets the colour.
     */
    protected void setColorBackground(int styleSecondaryColor) {
    }

    @CallSuper
    protected void bindLabel() {
        // An empty or null label hides the view but leaves its previous text in place.
        if (!TextUtils.isEmpty(item.label)) {
            textViewLabel.setVisibility(View.VISIBLE);
            textViewLabel.setText(item.label);
        } else {
            textViewLabel.setVisibility(View.GONE);
        }
    }
}
