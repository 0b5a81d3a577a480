/*
 * Builds one poll answer row from the view_poll_answer layout: a radio button, a label and a
 * divider. It gives the row the theme's selectable background as its foreground, for touch
 * feedback. The checked state is set from outside, since each row's radio button stands alone.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.views.ForegroundPercentRelativeLayout;

public class PollAnswerView extends ForegroundPercentRelativeLayout {

    /**
     * ButterKnife fills these fields when the view is built; they are package-private so the
     * binding class can assign them.
     */
    @BindView(R.id.radiobutton_poll_answer)
    RadioButton radioButton;
    @BindView(R.id.textview_poll_answer)
    TextView textView;
    @BindView(R.id.divider_poll_answer)
    View divider;

    public PollAnswerView(Context context) {
        super(context, null, 0);
        // The layout is inflated with this view as its root, and this must come before bind, which
        // looks the children up by id.
        LayoutInflater.from(context).inflate(R.layout.view_poll_answer, this);
        ButterKnife.bind(this);

        TypedValue outValue = new TypedValue();
        // Turns the theme attribute into a drawable resource id, which the next line loads as the
        // row's foreground.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
    }

    /**
     * Only this row's radio button changes; the caller unchecks the other rows.
     */
    public void setChecked(boolean check) {
        radioButton.setChecked(check);
    }
}
