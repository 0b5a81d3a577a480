/*
 * Shows an article's intro, an optional coloured upper-case label followed by HTML text, in one or
 * two text views. The constructor binds both views through ButterKnife, enables link tapping and
 * loads a typeface and gray colour into static caches. bindItem builds up to four styled parts:
 * label, separator, text before a list, and the list itself. It then picks a layout. If a label
 * exists and the text contains list items, the label and any leading text go in textViewLabel and
 * the list goes in textView. Otherwise everything is joined into textView and textViewLabel is
 * hidden.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.common.views.html.ListTagHandler;
import mobi.zennotix.android.pellatix.adw.text.ArticleLinkMovementMethod;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.IntroContent;
import mobi.zennotix.android.pellatix.adw.utils.HtmlUtils;
import mobi.zennotix.android.pellatix.adw.utils.TypefaceSpan;

public class IntroViewHolder
        extends BaseContentViewHolder<IntroContent>
{
    /**
     * These are plain case-sensitive substring markers. A tag with attributes, such as "<ul
     * class=x>", or an upper-case tag does not match them.
     */
    private static final String TAG_LIST_ITEM = "<li>";
    private static final String TAG_UNORDERED_LIST = "<ul>";
    private static final String TAG_ORDERED_LIST = "<ol>";

    /**
     * These caches are static, so every instance shares them. The first constructor call fills
     * them from its context, and null means not loaded yet.
     */
    private static Integer grayColor = null;
    private static Typeface typeface = null;

    @BindView(R.id.textview)
    TextView textView;

    @BindView(R.id.textview_label)
    SoftHyphenTextView textViewLabel;

    /**
     * Set in bindItem only when the text contains "<li>", and read again later in the same call.
     * Between binds it keeps the value from the last text that had list items.
     */
    private String listTag;

    public IntroViewHolder(View view, InsetListener insetListener)
    {
        super(view);
        ButterKnife.bind(this, itemView);

        // Lets links inside the spanned text react to taps. The movement method is given the inset
        // listener.
        textView.setMovementMethod(new ArticleLinkMovementMethod(insetListener));

        if (typeface == null)
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), textView.getContext().getResources().getString(R.string.typeface_roboto_black));

        if (grayColor == null)
            grayColor = ContextCompat.getColor(textView.getContext(), R.color.gray);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final void bindItem(IntroContent content)
    {
        // A null content is treated like empty label and text, so it takes the hidden path below.
        final String label = content != null ? content.label : "";
        final String text = content != null ? content.text : "";

        if (TextUtils.isEmpty(label) && TextUtils.isEmpty(text))
        {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setVisibility(View.VISIBLE);

        CharSequence styledLabel = "";
        CharSequence styledText = "";
        CharSequence styledListText = "";
        CharSequence styledSeparator = "";

        // label
        if (!TextUtils.isEmpty(label))
        {
            // labelColor holds a colour resource id, which is resolved to a colour here.
            int labelColor = ContextCompat.getColor(textView.getContext(), content.labelColor);

            SpannableString span = new SpannableString(label.toUpperCase());
            // Both spans cover the label's length, so the colour and the bold typeface mark only
            // the label.
            span.setSpan(new ForegroundColorSpan(labelColor), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new TypefaceSpan(typeface), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledLabel = span;
        }

        if (!TextUtils.isEmpty(text))
        {
            boolean containsListTag = false;

            if (text.contains(TAG_LIST_ITEM))
            {
                final int ulIndex = text.indexOf(TAG_UNORDERED_LIST);
                final int olIndex = text.indexOf(TAG_ORDERED_LIST);

                // The first list tag found wins. For example, with ulIndex 10 and olIndex 40 the
                // tag is "<ul>". With only "<ol>" present, ulIndex is -1, so the tag becomes
                // "<ol>".
                listTag = ulIndex != -1 ? TAG_UNORDERED_LIST : TAG_ORDERED_LIST;

                if (ulIndex != -1 && olIndex != -1)
                    listTag = ulIndex < olIndex ? TAG_UNORDERED_LIST : TAG_ORDERED_LIST;

                // The test is > 0 rather than != -1, so a list must have text before it. A list at
                // index 0, or "<li>" with neither list tag, leaves this false, and the whole text
                // is then parsed in one piece.
                containsListTag = text.indexOf(listTag) > 0;
            }

            if (containsListTag)
            {
                int index = text.indexOf(listTag);

                // The text is split at the list tag. For "Intro<ul><li>a</li></ul>", the index is
                // 5. The leading part "Intro" is parsed without a list handler, and "<ul>…" is
                // parsed with one.
                styledText = HtmlUtils.toSpanned(text.substring(0, index));
                styledListText = HtmlUtils.toSpanned(text.substring(index), new ListTagHandler());
            }
            else
                styledText = HtmlUtils.toSpanned(text, new ListTagHandler());
        }

        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(text))
        {
            // separator
            SpannableString span = new SpannableString(" | ");
            // 3 is the length of " | ", so the gray colour covers the whole separator.
            span.setSpan(new ForegroundColorSpan(grayColor), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            styledSeparator = span;
        }

        // check if text contains list-items
        if (!TextUtils.isEmpty(text)
                && text.contains(TAG_LIST_ITEM)
                && !TextUtils.isEmpty(label)
        )
        {
            // The two-view layout is used only when there is both a label and a list item.
            textViewLabel.setVisibility(View.VISIBLE);

            // This uses the same listTag chosen above in this call, because the text contains
            // "<li>".
            final int index = text.indexOf(listTag);

            // there is some text before a possible list
            if (index > 0)
            {
                // The label, separator and intro sentence sit together in the label view, and the
                // list goes alone in the main view.
                textViewLabel.setText(TextUtils.concat(styledLabel, styledSeparator, styledText));
                textView.setText(styledListText);
            }
            else
            {
                // Index 0 or -1 lands here. The label stands alone, and styledText holds the whole
                // text parsed with the list handler, so the separator is not shown.
                textViewLabel.setText(styledLabel);
                textView.setText(styledText);
            }
        }
        else
        {
            // Empty parts add nothing to the joined text. With no label, the result is just the
            // text, and with no text it is just the label.
            final CharSequence sequence = TextUtils.concat(styledLabel, styledSeparator, styledText);

            textViewLabel.setVisibility(View.GONE);
            textView.setText(sequence);
        }
    }
}
