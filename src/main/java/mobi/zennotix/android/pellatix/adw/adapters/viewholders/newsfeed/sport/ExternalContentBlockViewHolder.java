/*
 * Renders a content block described by the server: a header with logo and title, an optional
 * description, a background that is either an image or a solid color, and a row of buttons built
 * from the block's actions. Every color string goes through ColorUtils.parseColor together with a
 * default color. Each button is tagged with its action index, and onClick maps that tag back to
 * the action whose link is passed to the listener. bind keeps the block in contentBlock for that
 * lookup.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock.Action;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock.ExternalContentBlock;
import mobi.zennotix.android.pellatix.adw.utils.ColorUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.views.HeaderLabelLayout;

public class ExternalContentBlockViewHolder extends BaseViewHolder2 implements View.OnClickListener {

    @BindView(R.id.imageview_external_content_block_background) ImageView imageViewBackground;
    @BindView(R.id.headerlabel_external_content_block) HeaderLabelLayout headerLabel;
    @BindView(R.id.textview_external_content_block_description) SoftHyphenTextView textViewDescription;
    @BindView(R.id.layout_external_actions) LinearLayout layoutActions;

    private final ActionListener listener;

    /**
     * Last bound block; onClick reads its actions array to turn a tapped button into a link.
     */
    private ExternalContentBlock contentBlock;

    public ExternalContentBlockViewHolder(View view, ActionListener listener) {
        super(view);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void bind(Object itemObject) {
        ExternalContentBlock externalContentBlockItem = (ExternalContentBlock)itemObject;
        contentBlock = externalContentBlockItem;

        // A null block leaves every view as the previous bind left it.
        if (contentBlock != null) {

            // Header label
            if (contentBlock.logo != null) {
                headerLabel.setIconUrl(contentBlock.logo.url);
                headerLabel.setIconBackgroundColor(ColorUtils.parseColor(contentBlock.logo.backgroundColor, Color.WHITE));
            } else {
                headerLabel.setIcon(R.drawable.actionbar_logo_small);
            }

            if (contentBlock.title != null) {
                headerLabel.setHeaderText(contentBlock.title.text);
                headerLabel.setTextColor(ColorUtils.parseColor(contentBlock.title.textColor, Color.BLACK));
                headerLabel.setTextBackground(ColorUtils.parseColor(contentBlock.title.backgroundColor, Color.WHITE));
            } else {
                // Fall back to an empty header with the default colors
                headerLabel.setHeaderText("");
                headerLabel.textView.setTextColor(headerLabel.colorTextDefault);
                headerLabel.textBackgroundPaint.setColor(headerLabel.colorTextBackgroundDefault);
                // The defaults are written straight into the header's text view and paint.
                // invalidate is needed because changing a Paint color does not redraw the view by
                // itself.
                headerLabel.invalidate();
            }

            // Description
            if (contentBlock.description != null && !TextUtils.isEmpty(externalContentBlockItem.description.text)) {
                textViewDescription.setText(externalContentBlockItem.description.text);
                textViewDescription.setTextColor(ColorUtils.parseColor(externalContentBlockItem.description.textColor, Color.BLACK));
                textViewDescription.setVisibility(View.VISIBLE);
            } else {
                // Hidden when the description is missing or empty, so that no blank text takes up
                // space in the layout.
                textViewDescription.setVisibility(View.GONE);
            }

            // Content background: image takes precedence over solid color
            if (contentBlock.backgroundImage != null && !TextUtils.isEmpty(contentBlock.backgroundImage.url)) {
                imageLoader.load(imageViewBackground, contentBlock.backgroundImage, null);
                // Clears any color set by an earlier bind. setBackground exists only from Jelly
                // Bean, so older devices use the deprecated setBackgroundDrawable, which is why
                // bind suppresses deprecation warnings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageViewBackground.setBackground(null);
                } else {
                    imageViewBackground.setBackgroundDrawable(null);
                }
            } else {
                // Removes any image from an earlier bind so the solid color is visible; the color
                // comes from the block's own backgroundColor, with white as the default.
                imageViewBackground.setImageDrawable(null);
                imageViewBackground.setBackgroundColor(ColorUtils.parseColor(externalContentBlockItem.backgroundColor, Color.WHITE));
            }

            // Links
            layoutActions.removeAllViews();
            // Buttons are rebuilt on every bind, so the removeAllViews just above must run first
            // or a recycled holder would stack old buttons with new ones.
            if (contentBlock.actions != null && contentBlock.actions.length > 0) {
                Action[] actions = contentBlock.actions;

                LayoutInflater inflater = LayoutInflater.from(layoutActions.getContext());

                final int length = actions.length;
                for (int i = 0; i < length; i++) {
                    final Action action = actions[i];

                    // Inflated without attaching so the parent's layout params apply, and addView
                    // below attaches it.
                    Button actionButton = (Button) inflater.inflate(R.layout.view_action_button, layoutActions, false);

                    actionButton.setText(action.title);
                    actionButton.setTextColor(ColorUtils.parseColor(action.textColor, Color.BLACK));
                    // mutate gives this button its own background state, so the MULTIPLY tint does
                    // not spread to other buttons sharing the same drawable.
                    actionButton.getBackground().mutate().setColorFilter(ColorUtils.parseColor(action.backgroundColor, Color.WHITE), PorterDuff.Mode.MULTIPLY);

                    // Add index as tag
                    actionButton.setTag(i);
                    actionButton.setOnClickListener(this);
                    layoutActions.addView(actionButton);
                }
            }
        }
    }

    @Override
    public final void recycle() {
        // Releases the background image so a recycled holder does not show the previous block's
        // picture.
        ImageUtils.ImageLoader.clear(imageViewBackground);
    }

    @Override
    public void onClick(View v) {
        // Tags run from 0 to n-1 in action order, so at most one index matches; for example, the
        // third button has tag 2 and yields actions[2].link.
        final int length = contentBlock.actions.length;
        for (int i = 0; i < length; i++) {
            if (v.getTag() instanceof Integer && (Integer)v.getTag() == i) {
                listener.onActionClicked(v, contentBlock.actions[i].link);
            }
        }
    }
}
