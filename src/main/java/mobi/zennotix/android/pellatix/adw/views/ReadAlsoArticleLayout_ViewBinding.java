package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

/**
 * Binds ReadAlsoArticleLayout's three child views plus its divider color and pixel height. The
 * color is resolved through ResourcesCompat using the source view's theme. unbind clears the view
 * references only; the int resource fields keep their values, and a second unbind throws.
 */
public class ReadAlsoArticleLayout_ViewBinding<T extends ReadAlsoArticleLayout> implements Unbinder {
    protected T target;

    @UiThread
    public ReadAlsoArticleLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Bound as a plain View because only its measured width and layout position are used.
        target.viewBorder = Utils.findRequiredView(source, R.id.view_readalso_border, "field 'viewBorder'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_readalso, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textview_readalso, "field 'textView'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();

        // Only the color integer is stored. The layout's dividerPaint is separate and is not
        // configured by this binding.
        target.dividerColor = ResourcesCompat.getColor(res, R.color.divider_light, theme);
        // getDimensionPixelSize rounds to whole pixels, which the divider rectangle in
        // dispatchDraw relies on.
        target.dividerHeight = res.getDimensionPixelSize(R.dimen.divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewBorder = null;
        target.imageView = null;
        target.textView = null;

        this.target = null;
    }
}
