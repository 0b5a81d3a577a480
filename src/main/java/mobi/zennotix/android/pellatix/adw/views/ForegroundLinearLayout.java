/*
 * A LinearLayout that draws a foreground drawable on top of its content. The constructor reads the
 * foreground, a padding flag and an inside-layout flag from the ForegroundLayout attributes, and
 * may reuse a nine-patch background's padding or the background itself. setForeground wires up the
 * drawable's callback and state. draw sets the drawable's bounds lazily, only when the
 * boundsChanged flag raised by setForeground or onSizeChanged is set. The state, verify, jump and
 * touch overrides keep the foreground's pressed states, animations and ripple hotspot in step with
 * the view.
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
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Extension of {@link BaseLinearLayout} that allows for specifying foreground {@link Drawable} objects
 * which are overlaid.
 *
 * @see BaseLinearLayout
 */
public class ForegroundLinearLayout extends BaseLinearLayout {

    // =========================================================================
    // Properties
    // =========================================================================

    private Drawable foreground;
    /**
     * Insets for the foreground's bounds, used while paddingApplied is true. Only a nine-patch
     * background's padding fills them here.
     */
    private final Rect foregroundPadding = new Rect();
    private boolean paddingApplied = false;
    /**
     * Set whenever the drawable or the size changes. draw recomputes the bounds only while it is
     * set, then clears it.
     */
    private boolean boundsChanged = false;
    private boolean foregroundInsideLayout = false;

    // =========================================================================
    // Constructors
    // =========================================================================

    /**
     * @see android.widget.LinearLayout#LinearLayout(android.content.Context)
     */
    public ForegroundLinearLayout(final Context context) {

        // This constructor reads no attributes, so the layout starts without a foreground.
        super(context);
    }

    /**
     * @see android.widget.LinearLayout#LinearLayout(android.content.Context, android.util.AttributeSet)
     */
    public ForegroundLinearLayout(final Context context, final AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * @see android.widget.LinearLayout#LinearLayout(android.content.Context, android.util.AttributeSet, int)
     */
    public ForegroundLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {

        super(context, attrs, defStyle);

        final TypedArray typedArray = context
                .obtainStyledAttributes(attrs, mobi.zennotix.android.pellatix.adw.R.styleable.ForegroundLayout,
                        defStyle, 0);

        // The values are read by index from the ForegroundLayout styleable: index 0 as a drawable,
        // and 1 and 2 as booleans that default to false.
        final Drawable parsedForeground = typedArray.getDrawable(0);
        paddingApplied = typedArray.getBoolean(1, false);
        foregroundInsideLayout = typedArray.getBoolean(2, false);

        // When the padding flag is off, a nine-patch background whose getPadding reports padding
        // fills foregroundPadding and turns the flag on. Example: 4 px of padding on each side of
        // a 100 by 50 layout gives foreground bounds of (4, 4, 96, 46).
        if (!paddingApplied && (getBackground() instanceof NinePatchDrawable)) {
            final NinePatchDrawable np = (NinePatchDrawable) getBackground();
            if (np != null && np.getPadding(foregroundPadding)) {
                paddingApplied = true;
            }
        }

        final Drawable background = getBackground();
        // With the inside-layout flag set and a background present, the background drawable itself
        // becomes the foreground and takes precedence over any parsed one.
        if (foregroundInsideLayout && background != null) {
            setForeground(background);
        } else if (parsedForeground != null) {
            setForeground(parsedForeground);
        }

        // The TypedArray is recycled once all three values have been read.
        typedArray.recycle();
    }

    // =========================================================================
    // LinearLayout
    // =========================================================================

    /**
     * Sets the foreground drawable for the current layout.
     *
     * @see android.view.View#setForeground(android.graphics.drawable.Drawable)
     */
    @Override
    public void setForeground(final Drawable drawable) {

        // Setting the same drawable again does nothing, so it causes no relayout or redraw.
        if (this.foreground != drawable) {
            if (this.foreground != null) {
                // The old drawable is detached so that it no longer invalidates this view or keeps
                // scheduled frames running.
                this.foreground.setCallback(null);
                unscheduleDrawable(this.foreground);
            }

            this.foreground = drawable;
            boundsChanged = true;

            if (drawable != null) {
                // setWillNotDraw(false) makes draw run for this layout even without a background.
                // With no foreground, the layout asks to skip drawing again.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // A stateful drawable gets the current state at once rather than waiting for
                    // the next state change.
                    drawable.setState(getDrawableState());
                }
            } else {
                setWillNotDraw(true);
            }

            // Ensure that the foreground can be displayed again
            requestLayout();
            invalidate();
        }
    }

    /**
     * @see android.view.View#getForeground()
     */
    @Override
    public Drawable getForeground() {

        return foreground;
    }

    @Override
    protected void drawableStateChanged() {

        super.drawableStateChanged();

        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull final Drawable drawable) {

        // Accepting the foreground here lets its invalidation and animation callbacks reach this
        // view.
        return super.verifyDrawable(drawable) || drawable == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {

        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {

        super.onSizeChanged(w, h, oldW, oldH);
        boundsChanged = true;
    }

    @Override
    public void draw(final Canvas canvas) {

        // Drawing after super.draw puts the foreground over the background and all the children.
        super.draw(canvas);

        if (foreground != null) {
            final Drawable foregroundToDraw = foreground;

            if (boundsChanged) {
                boundsChanged = false;
                // The bounds use the view's own width and height in local coordinates, because the
                // canvas is already placed at this view.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (paddingApplied) {
                    foregroundToDraw.setBounds(foregroundPadding.left, foregroundPadding.top,
                            w - foregroundPadding.right, h - foregroundPadding.bottom);
                } else {
                    foregroundToDraw.setBounds(0, 0, w, h);
                }
            }

            foregroundToDraw.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN
                    && foreground != null) {
                // On Lollipop and later, the position where the finger went down becomes the
                // hotspot, so a ripple foreground starts there.
                foreground.setHotspot(motionEvent.getX(), motionEvent.getY());
            }
        }

        return super.onTouchEvent(motionEvent);
    }
}
