package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.video.ui.R;

/**
 * Base binding for the minified Amalia controls. Subclasses pass in the views they resolve, and
 * the fields stay fixed for the binding's lifetime.
 */
public abstract class McdpgMinifiedControlsAmaliaBinding extends ViewDataBinding {

    public final TextView adIndicator;
    public final ProgressBar loader;
    public final FrameLayout loaderContainer;
    public final ImageView minifiedThumb;
    public final View progressBar;
    public final RelativeLayout progressBarContainer;
    public final FrameLayout thumbnailContainer;

    /**
     * Binding initializer
     * @param bindingComponent Binding components
     * @param root Root view to bind
     * @param bindingsFieldCount Number of observed fields
     */
    public McdpgMinifiedControlsAmaliaBinding(Object bindingComponent, View root, int bindingsFieldCount
        , android.widget.TextView adIndicator
        , android.widget.ProgressBar loader
        , android.widget.FrameLayout loaderContainer
        , android.widget.ImageView minifiedThumb
        , android.view.View progressBar
        , android.widget.RelativeLayout progressBarContainer
        , android.widget.FrameLayout thumbnailContainer
        ) {
        // The views are assigned after super returns, so they are still null during the superclass
        // constructor.
        super(bindingComponent, root, bindingsFieldCount);
        this.adIndicator = adIndicator;
        this.loader = loader;
        this.loaderContainer = loaderContainer;
        this.minifiedThumb = minifiedThumb;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
        this.thumbnailContainer = thumbnailContainer;
    }

    /**
     * Inflate the views defined in the layout file
     * @param inflater The layout inflater of the UI module to inflate from
     * @return the inflated views
     */
    public static McdpgMinifiedControlsAmaliaBinding inflate(LayoutInflater inflater) {
            // This inflates with no parent and without attaching, so the layout params from the
            // root element are not applied against any parent.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the views defined in the layout file
     * The views are attached to the view parent defined by {@code root}
     *
     * @param inflater The layout inflater of the UI module to inflate from
     * @param root The view parent of the object to inflate
     * @param attachToRoot True to attach the inflated views to {@code root}, false otherwise
     * @return The inflated views
     */
    public static McdpgMinifiedControlsAmaliaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the views defined in the layout file
     * @param inflater The layout inflater of the UI module to inflate from
     * @return the inflated views
     */
    @Deprecated
    public static McdpgMinifiedControlsAmaliaBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Uses the same null-parent, non-attached inflation as the one-argument overload, but with
        // an explicit component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.mcdpg_minified_controls_amalia, null, false, bindingComponent);
    }

    /**
     * Inflate the views defined in the layout file
     * The views are attached to the view parent defined by {@code root}
     *
     * @param inflater The layout inflater of the UI module to inflate from
     * @param root The view parent of the object to inflate
     * @param attachToRoot True to attach the inflated views to {@code root}, false otherwise
     * @return The inflated views
     */
    @Deprecated
    public static McdpgMinifiedControlsAmaliaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the inflated views are added to root and the binding is still
        // returned for them.
        return ViewDataBinding.<McdpgMinifiedControlsAmaliaBinding>inflateInternal(inflater, R.layout.mcdpg_minified_controls_amalia, root, attachToRoot, bindingComponent);
    }

    /**
     * Bind all the views defined in the layout file
     * @param view The view hierarchy to bind with the views defined in the layout file
     * @return The bound view hierarchy
     */
    public static McdpgMinifiedControlsAmaliaBinding bind(View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind all the views defined in the layout file
     * @param view The view hierarchy to bind with the views defined in the layout file
     * @return The bound view hierarchy
     */
    @Deprecated
    public static McdpgMinifiedControlsAmaliaBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from mcdpg_minified_controls_amalia. A hierarchy
        // from another layout does not yield this binding type.
        return (McdpgMinifiedControlsAmaliaBinding)bind(bindingComponent, view, R.layout.mcdpg_minified_controls_amalia);
    }
}
