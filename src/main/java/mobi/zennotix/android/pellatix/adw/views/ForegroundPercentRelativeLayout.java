/*
 * Draws a foreground drawable over a percent-based relative layout, above its background and
 * children. The constructor reads the foreground drawable and two flags from styled attributes.
 * When the background is a nine-patch with padding, the foreground is inset by that padding.
 * setForeground hooks the drawable to this view, and the state, jump and touch overrides keep its
 * state and ripple hotspot in step with the view. Bounds are computed lazily in draw, and only
 * after sizeChanged has been set by a size change or a new foreground.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mobi.zennotix.android.pellatix.adw.Styleables;

public class ForegroundPercentRelativeLayout extends PercentRelativeLayout {

    /**
     * Filled only from a nine-patch background's padding in the constructor. If the attribute
     * alone turns on foregroundInPadding, these insets stay all zero.
     */
    private final Rect foregroundPadding = new Rect();
    private Drawable foreground;
    private boolean foregroundInPadding = false;
    /**
     * Set by setForeground and onSizeChanged, and cleared by draw, so bounds are recomputed once
     * per change rather than on every frame.
     */
    private boolean sizeChanged = false;
    private boolean useBackgroundAsForeground = false;

    public ForegroundPercentRelativeLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ForegroundStyleables.ForegroundLayout, defStyleAttr, 0);

        final Drawable d = a.getDrawable(0);

        foregroundInPadding = a.getBoolean(1, false);

        //Sets whether the background should also be used for the foreground drawable
        useBackgroundAsForeground = a.getBoolean(2, false);

        // The nine-patch is checked only when the attribute did not already request padding.
        // getPadding returns true when the nine-patch has padding, and it copies that padding into
        // foregroundPadding.
        if (!foregroundInPadding && getBackground() instanceof NinePatchDrawable) {
            final NinePatchDrawable npdb = (NinePatchDrawable) getBackground();
            if (npdb != null) {
                if (npdb.getPadding(foregroundPadding)) {
                    foregroundInPadding = true;
                }
            }
        }

        final Drawable backgroundDrawable = getBackground();
        // The background takes precedence over the foreground attribute. With no background, the
        // attribute drawable is used, if there is one.
        if (useBackgroundAsForeground && backgroundDrawable != null) {
            setForeground(backgroundDrawable);
        } else if (d != null) {
            setForeground(d);
        }

        // The TypedArray is recycled only after the last read, because it must not be touched
        // afterwards.
        a.recycle();
    }

    public ForegroundPercentRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no attributes, so the view has no foreground until setForeground is called.
     */
    public ForegroundPercentRelativeLayout(final Context context) {
        super(context);
    }

    @Override
    public void setForeground(final Drawable drawable) {
        // Passing the drawable that is already set returns early, with no relayout or redraw.
        if (this.foreground != drawable) {
            if (this.foreground != null) {
                // Detaches the old drawable so its invalidations and scheduled frames no longer
                // reach this view.
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = drawable;
            this.sizeChanged = true;

            if (drawable != null) {
                // View groups are flagged to skip their own drawing. Clearing that flag lets draw
                // run, so the foreground gets painted.
                this.setWillNotDraw(false);

                drawable.setCallback(this);

                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Accepting the foreground here lets its invalidateSelf and animation callbacks redraw
        // this view.
        return super.verifyDrawable(who) || who == this.foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeChanged = true;
    }

    @Override
    public void draw(final Canvas canvas) {
        // The superclass draws first, so the foreground is painted on top of the background and
        // children.
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            final Drawable drawable = foreground;

            if (sizeChanged) {
                sizeChanged = false;
                // Size comes from the layout edges, in local coordinates. Example: a view 100 wide
                // and 50 high with insets of 8 on every side gets bounds (8, 8, 92, 42).
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (foregroundInPadding) {
                    drawable.setBounds(foregroundPadding.left, foregroundPadding.top,
                            w - foregroundPadding.right, h - foregroundPadding.bottom);
                } else {
                    drawable.setBounds(0, 0, w, h);
                }
            }

            drawable.draw(canvas);
        }
    }

    @TargetApi(21)
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // setHotspot exists only from API 21. The hotspot moves on ACTION_DOWN only, so a ripple
        // starts where the finger landed.
        if (Build.VERSION.SDK_INT >= 21) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && foreground != null) {
                foreground.setHotspot(event.getX(), event.getY());
            }
        }

        return super.onTouchEvent(event);
    }
}
