/*
 * Builds one result row from the view_poll_result layout: a label above a progress bar, stacked
 * vertically.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PollResultView extends LinearLayout {

    @BindView(R.id.textview_result)
    TextView textView;
    @BindView(R.id.progressbar_result)
    ProgressBar progressBar;

    public PollResultView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.view_poll_result, this);
        ButterKnife.bind(this);

        // The orientation is set after inflating, so the inflated children are stacked top to
        // bottom.
        setOrientation(LinearLayout.VERTICAL);
    }
}
