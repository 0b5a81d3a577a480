/*
 * Connects a ProfileViewHolder to its layout: the constructor looks up each view by id, stores it
 * in the holder's fields and routes button clicks to onProfileButtonClicked, and unbind undoes all
 * of this. One instance serves one holder, and unbind can be called only once.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileViewHolder_ViewBinding<T extends ProfileViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.buttonProfile because unbind nulls the holder field before it removes
     * the listener.
     */
    private View buttonProfileView;

    @UiThread
    public ProfileViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, naming the field in its message.
        target.textViewIntro = Utils.findRequiredViewAsType(source, R.id.textview_profile_intro, "field 'textViewIntro'", TextView.class);
        target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageview_profile, "field 'imageViewProfile'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'textViewName'", TextView.class);
        target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textview_email, "field 'textViewEmail'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.button_profile,
                "field 'buttonProfile' and method 'onProfileButtonClicked'");
        target.buttonProfile = Utils.castView(view, R.id.button_profile, "field 'buttonProfile'", Button.class);
        buttonProfileView = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so one tap
        // leads to one onProfileButtonClicked call.
        view.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onProfileButtonClicked();
            }
        }));
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewIntro = null;
        target.imageViewProfile = null;
        target.textViewName = null;
        target.textViewEmail = null;
        target.buttonProfile = null;

        // Removing the listener drops the button's reference to this binding and through it to the
        // holder.
        buttonProfileView.setOnClickListener(null);
        buttonProfileView = null;

        this.target = null;
    }
}
