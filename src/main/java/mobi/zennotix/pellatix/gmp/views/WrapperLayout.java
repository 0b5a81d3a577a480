package mobi.zennotix.pellatix.gmp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import mobi.zennotix.pellatix.gmp.GmpConfig;
import mobi.zennotix.pellatix.gmp.ResourceIds.DimenIds;
import mobi.zennotix.pellatix.gmp.ResourceIds.LayoutIds;
import mobi.zennotix.pellatix.gmp.ResourceIds.StyleableIds;
import mobi.zennotix.pellatix.gmp.ResourceIds.ViewIds;

/**
 *
 * The wrapper that wraps all our custom fragments with a custom toolbar.
 * The toolbar contains the logo.
 * The content is set using the {@link #setContentLayout(int)} method
 *
 */
public class WrapperLayout extends RelativeLayout implements AppBarLayout.OnOffsetChangedListener
{
    private final AppBarLayout appBar;
    private final Toolbar toolbar;
    private final CollapsingToolbarLayout collapsingToolbar;
    private final ImageView logoView;

    private final FrameLayout contentLayout;
    private final FrameLayout loadingLayout;

    private final int elevation;

    private final LayoutInflater inflater;
    private int headerHeight;

    public WrapperLayout(Context context)
    {
        this(context, null);
    }

    public WrapperLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Inflates view_wrapper directly into this layout. Its views must exist before the lookups
     * below.
     */
    public WrapperLayout(final Context context, final AttributeSet attrs, int defStyleAttrs)
    {
        super(context, attrs, defStyleAttrs);

        inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.view_wrapper, this);

        // get our views
        appBar = findViewById(ViewIds.appbar);

        // on Lollipop and up, use the app bar's own shadow instead of the shadow view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // An outline taken from the background lets the app bar cast its own elevation shadow.
            appBar.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            this.findViewById(ViewIds.view_shadow).setVisibility(View.GONE);
        }

        toolbar = findViewById(ViewIds.toolbar);
        collapsingToolbar = findViewById(ViewIds.collapsingtoolbar);
        logoView = findViewById(ViewIds.imageview_logo);
        contentLayout = findViewById(ViewIds.layout_content);
        loadingLayout = findViewById(ViewIds.layout_loading);

        // change loading progressbar color
        ProgressBar wrapperLoading = findViewById(ViewIds.progressbar_wrapper);
        // SRC_ATOP paints the primary color over the spinner while keeping its transparent areas.
        wrapperLoading.getIndeterminateDrawable().setColorFilter(GmpConfig.getInstance().getPrimaryColor(context), PorterDuff.Mode.SRC_ATOP);

        // get the attributes
        elevation = this.getResources().getDimensionPixelSize(DimenIds.gmp_elevation_appbar);

        appBar.addOnOffsetChangedListener(this);

        // get the height
        ViewTreeObserver vto = appBar.getViewTreeObserver();
        // The app bar has no height until its first layout. This records the height once and then
        // unregisters, so later size changes are not picked up. Until then headerHeight stays 0
        // and onOffsetChanged does nothing.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                headerHeight = appBar.getMeasuredHeight();

                // Below Jelly Bean only the older method name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    appBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleableIds.WrapperLayout);
        // -1 means no wlContent attribute was given, and setContentLayout then adds nothing.
        final int contentId = attributeArray.getResourceId(StyleableIds.WrapperLayout_wlContent, -1);
        attributeArray.recycle();

        this.setContentLayout(contentId);
        this.setHeaderColor(GmpConfig.getInstance().getPrimaryColor(this.getContext()));
        this.setHeaderLogo(GmpConfig.getInstance().headerLogo);
    }

    /**
     * Set a different contentLayout
     *
     * @param contentId The id of the new layout.
     */
    public void setContentLayout(@LayoutRes int contentId)
    {
        if (contentId != -1)
        {
            //inflate & add the views
            View view = inflater.inflate(contentId, contentLayout, false);
            // Index 0 places the content beneath any children contentLayout already holds, because
            // a FrameLayout draws later children on top.
            this.contentLayout.addView(view, 0);
        }
    }

    /**
     * Set the color of the header bar (top part of the screen).
     *
     * @param color The new color
     */
    public void setHeaderColor(@ColorInt int color)
    {
        //set the header color
        toolbar.setBackgroundColor(color);
        collapsingToolbar.setBackgroundColor(color);
    }

    /**
     * Set the logo on the header bar.
     *
     * @param logoId The new logo.
     */
    public void setHeaderLogo(@DrawableRes int logoId)
    {
        logoView.setImageResource(logoId);
    }

    public void setLoading(boolean show)
    {
        // Content and loading views are always shown exclusively, never together.
        this.contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        this.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Scales and fades the logo as the app bar collapses, and raises the toolbar once it is fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // Skips until the header height is known, which also avoids dividing by zero.
        if (headerHeight != 0)
        {
            // The offset is 0 when expanded and negative while collapsing, so only its size is
            // used.
            verticalOffset = Math.abs(verticalOffset);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                int newElevation = 0;
                // The toolbar gets its elevation only when the offset equals the full header
                // height. At every other offset it gets none.
                if (verticalOffset == Math.abs(headerHeight))
                {
                    newElevation = elevation;
                }
                toolbar.setElevation(newElevation);
            }

            // For a 200 px header, offset 100 gives scale 0.8 and alpha 0.5, and offset 200 gives
            // scale 0.6 and alpha 0. The logo fades out fully but never shrinks below 60% within
            // that range.
            final float logoScale = 1f - (((float) verticalOffset / 2.5f) / (float) headerHeight);
            final float logoAlpha = 1f - ((float) verticalOffset / (float) headerHeight);

            logoView.setScaleX(logoScale);
            logoView.setScaleY(logoScale);
            logoView.setAlpha(logoAlpha);
        }
    }
}
