/*
 * Adds a foreground drawable on top of a RatioImageView, placed by a gravity inside either the
 * whole view or its padded area. The constructor reads the drawable, the fill flag and the gravity
 * from styled attributes. onLayout and onSizeChanged mark the bounds dirty. draw then resolves
 * them once with Gravity.apply into two reused rectangles before painting. State changes, jumps
 * and touch-down hotspots are forwarded to the foreground.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import mobi.zennotix.android.common.views.RatioImageView;
import mobi.zennotix.android.pellatix.adw.Styleables;

public class ForegroundRatioImageView extends RatioImageView {

    /**
     * Both rectangles are reused on every recompute, so draw allocates nothing. contentBounds
     * holds the available area and resolvedBounds holds the result.
     */
    private final Rect contentBounds = new Rect();
    private final Rect resolvedBounds = new Rect();
    /**
     * FILL stretches the foreground over the whole available area.
     */
    private int gravity = Gravity.FILL;
    private Drawable foreground;
    /**
     * Only read when bounds are recomputed. A change takes effect at the next draw that follows a
     * layout or size change.
     */
    protected boolean fillForeground = true;
    boolean boundsDirty = false;

    public ForegroundRatioImageView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.ForegroundStyleables.ForegroundImageView, defStyleAttr, 0);

        // Assigned directly, without the normalisation in setForegroundGravity. An attribute value
        // lacking horizontal or vertical bits is therefore stored as given.
        gravity = a.getInt(2, gravity);

        final Drawable d = a.getDrawable(0);
        if (d != null) {
            setForeground(d);
        }

        // Whether the foreground covers the whole view or only the area inside the padding.
        fillForeground = a.getBoolean(1, true);

        a.recycle();
    }

    public ForegroundRatioImageView(final Context context) {
        this(context, null);
    }

    public ForegroundRatioImageView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public int getForegroundGravity() {
        return gravity;
    }

    @Override
    public void setForegroundGravity(final int foregroundGravity) {
        // An unchanged value returns early, with no relayout.
        if (gravity != foregroundGravity) {
            int newGravity;
            // A missing horizontal part defaults to START and a missing vertical part defaults to
            // TOP. Example: RIGHT alone becomes RIGHT | TOP. FILL already has both parts and stays
            // as it is.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                newGravity = foregroundGravity | Gravity.START;
            } else {
                newGravity = foregroundGravity;
            }

            if ((newGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                newGravity |= Gravity.TOP;
            }

            gravity = newGravity;

            if (gravity == Gravity.FILL && foreground != null) {
                final Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            // The layout this requests reaches onLayout, which marks the bounds dirty for the next
            // draw.
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull final Drawable who) {
        // Lets the foreground's invalidations and animation callbacks reach this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void setForeground(final Drawable drawable) {

        // Setting the same drawable again does nothing.
        if (foreground != drawable) {
            if (foreground != null) {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // Clears the skip-draw flag so draw runs and the foreground is painted.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }

                if (gravity == Gravity.FILL) {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            // New bounds are not computed here. The requested layout marks them dirty, and draw
            // resolves them.
            requestLayout();
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout places the foreground again at the next draw, also the one that a new
        // gravity or foreground requests without a size change.
        boundsDirty = true;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsDirty = true;
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            final Drawable drawable = foreground;

            // Bounds are resolved only after layout or a size change, not on every frame.
            if (boundsDirty) {
                boundsDirty = false;

                final Rect selfBounds = contentBounds;
                final Rect drawableBounds = resolvedBounds;

                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                // Example: a 200×100 view with padding 10 gets (0, 0, 200, 100) when filling, or
                // (10, 10, 190, 90) otherwise.
                if (fillForeground) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // Places the drawable's intrinsic size inside the area. Example: CENTER with a
                // 40×40 drawable in (0, 0, 200, 100) gives (80, 30, 120, 70). FILL stretches it to
                // the whole area.
                Gravity.apply(gravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        selfBounds, drawableBounds);
                drawable.setBounds(drawableBounds);
            }

            // Painted after super.draw, so it covers the image.
            drawable.draw(canvas);
        }
    }

    @TargetApi(21)
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // setHotspot exists only from API 21. It is updated on touch-down only, so the ripple
        // starts at the finger.
        if (Build.VERSION.SDK_INT >= 21) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && foreground != null) {
                foreground.setHotspot(event.getX(), event.getY());
            }
        }

        return super.onTouchEvent(event);
    }
}
