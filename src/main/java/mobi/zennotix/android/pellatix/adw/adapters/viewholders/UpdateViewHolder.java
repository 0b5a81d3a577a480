/*
 * Renders one live update as a row with a timestamp, an optional icon, an optional title and a
 * nested list of article content. The constructor binds the views first. It then builds an
 * UpdateAdapter from the listeners and loaders it receives and attaches it to the nested
 * RecyclerView, along with an item decoration and a vertical LinearLayoutManager. Each bind call
 * fills the header views from the LiveUpdate and replaces the adapter's items with that update's
 * contents, so the nested list is reset for every bound update. getSpacing gives a fixed spacing
 * taken from ItemDimens.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twitter.sdk.android.tweetui.ak;

import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.article.ArticleAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.decorations.ArticleItemDecoration;
import mobi.zennotix.android.pellatix.adw.adapters.content.UpdateAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.BaseArticleViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.listeners.AttachmentListener;
import mobi.zennotix.android.pellatix.adw.listeners.ImageLoader;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.listeners.LinkClickHandler;
import mobi.zennotix.android.pellatix.adw.listeners.TeaserUpdateSource;
import mobi.zennotix.android.pellatix.adw.models.article.LiveUpdate;
import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;
import mobi.zennotix.android.pellatix.adw.views.LabelView;

public class UpdateViewHolder extends BaseArticleViewHolder {

    @BindView(R.id.labelview_update_timestamp) LabelView timestamp;
    @BindView(R.id.imageview_selritia_update_icon) ImageView imageViewUpdateIcon;
    @BindView(R.id.textview_selritia_update_title) TextView textViewUpdateTitle;
    @BindView(R.id.recyclerview_updates) RecyclerView recyclerView;

    /**
     * Created once per holder and reused across bind calls; only its item list changes.
     */
    private final ArticleAdapter adapter;

    public UpdateViewHolder(View itemView,
                            ImageUtils.ImageLoader imageLoader,
                            ak twitterTweetsProvider,
                            ArticleEventListener listener,
                            InsetListener insetListener,
                            TeaserUpdateSource teaserUpdateSource,
                            ImageLoader imageGalleryLoader,
                            AttachmentListener attachmentListener,
                            LinkClickHandler linkClickHandler,
                            ArticleSettings articleSettings,
                            ViewGroup parent) {
        // ButterKnife.bind must run before recyclerView is used below, because that field stays
        // null until it is bound.
        super(itemView, twitterTweetsProvider);
        ButterKnife.bind(this, this.itemView);

        ArticleItemDecoration itemDecoration = new ArticleItemDecoration(itemView.getContext());
        adapter = new UpdateAdapter(itemView.getContext(), imageLoader, twitterTweetsProvider, listener, insetListener, teaserUpdateSource, imageGalleryLoader, attachmentListener, linkClickHandler, articleSettings, parent);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    public void bind(Object item) {
        LiveUpdate liveUpdate = (LiveUpdate) item;
        timestamp.setText(liveUpdate.timestamp);

        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the title
        // below.
        if (TextUtils.isEmpty(liveUpdate.iconName)) {
            imageViewUpdateIcon.setVisibility(View.INVISIBLE);
        } else {
            String drawableName = liveUpdate.iconName;
            imageViewUpdateIcon.setVisibility(View.VISIBLE);
            // The drawable is looked up by name at run time, in this app's package and the
            // drawable resource type.
            imageViewUpdateIcon.setImageResource(itemView.getContext().getResources().getIdentifier(drawableName, "drawable", itemView.getContext().getPackageName()));
        }

        if (TextUtils.isEmpty(liveUpdate.title)) {
            textViewUpdateTitle.setVisibility(View.GONE);
        } else {
            textViewUpdateTitle.setVisibility(View.VISIBLE);
            textViewUpdateTitle.setText(liveUpdate.title);
        }

        List<ArticleContent> contents = liveUpdate.contents;
        // A null contents list is replaced with an empty one so the adapter never holds null; a
        // non-null list is assigned as is rather than copied.
        adapter.items = contents == null ? new ArrayList<ArticleContent>() : contents;
        // A full refresh is needed because the whole item list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getSpacing(int position, int itemCount) {
        return ItemDimens.get(this.itemView.getContext()).liveUpdateSpacing;
    }
}
