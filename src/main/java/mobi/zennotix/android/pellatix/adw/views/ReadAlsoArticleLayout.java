/*
 * Lays out a "read also" list item as three horizontal pieces: a border view, an image and a text
 * view. The row height is the text's measured height. The image is sized from that height and the
 * aspect ratio resource, and the text gets the remaining width. An optional divider is drawn along
 * the bottom, under the text column only, when showDivider is set.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;

public class ReadAlsoArticleLayout extends ItemLayoutBase {
    @BindView(R.id.view_readalso_border) public View viewBorder;
    @BindView(R.id.imageview_readalso) public ImageView imageView;
    @BindView(R.id.textview_readalso) TextView textView;

    @BindColor(R.color.divider_light) public int dividerColor;
    @BindDimen(R.dimen.divider) public int dividerHeight;

    /**
     * Public and not created here; it must be assigned before showDivider is set, since
     * dispatchDraw draws with it.
     */
    public Paint dividerPaint;
    /**
     * Read as a float from a dimension resource value, not scaled to pixels.
     */
    private final float aspectRatio;

    public boolean showDivider;

    public ReadAlsoArticleLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.listitem_readalso, this);
        ButterKnife.bind(this);

        TypedValue tv = new TypedValue();
        // Resolves the theme's selectable background so the whole row shows press feedback as its
        // foreground.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
        this.setForeground(ContextCompat.getDrawable(context, tv.resourceId));

        TypedValue resourceRatio = new TypedValue();
        context.getResources().getValue(R.dimen.ratio_article_picture, resourceRatio, true);
        aspectRatio = resourceRatio.getFloat();

        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // First pass: border and text are measured against the parent's specs, so the text's
        // height here reflects wrapping at the full available width.
        measureChild(viewBorder, widthMeasureSpec, heightMeasureSpec);
        measureChild(textView, widthMeasureSpec, heightMeasureSpec);

        // Align height to textView
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), textView.getMeasuredHeight());

        // Fixes every child at the first-pass text height, which also becomes this row's height
        // above.
        int heightSpec = MeasureSpec.makeMeasureSpec(textView.getMeasuredHeight(), MeasureSpec.EXACTLY);

        int viewBorderWidth = viewBorder.getMeasuredWidth();
        // Image width is height / aspectRatio: a text height of 150 with ratio 0.75 gives an image
        // 200 wide.
        int imageViewWidth = (int) (textView.getMeasuredHeight() / aspectRatio);

        // The text takes what remains: a 1000 px row with a 10 px border and a 200 px image leaves
        // 790 px.
        int textWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - (viewBorderWidth + imageViewWidth), MeasureSpec.EXACTLY);
        int imageWidthSpec = MeasureSpec.makeMeasureSpec(imageViewWidth, MeasureSpec.EXACTLY);

        // Second pass at the narrower width but with the earlier height forced, so the row height
        // does not change.
        textView.measure(textWidthSpec, heightSpec);

        //height fixed
        imageView.measure(imageWidthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right in a fixed order, each starting where the previous
        // one's measured width ends.
        viewBorder.layout(0, 0, viewBorder.getMeasuredWidth(), textView.getMeasuredHeight());
        imageView.layout(viewBorder.getMeasuredWidth(), 0, viewBorder.getMeasuredWidth() + imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        // The text spans to the actual right edge, so it absorbs any difference between the
        // measured and laid-out widths.
        textView.layout(viewBorder.getMeasuredWidth() + imageView.getMeasuredWidth(), 0, getWidth(), textView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so the line sits on top of the text. It runs from the text's
        // left edge to the right edge, across the bottom dividerHeight pixels.
        if (showDivider) {
            canvas.drawRect(viewBorder.getMeasuredWidth() + imageView.getMeasuredWidth(), getMeasuredHeight() - dividerHeight, getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
        }
    }
}
