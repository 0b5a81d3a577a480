/*
 * Shows a two-button rating prompt whose title and button labels change with setStep. Each
 * constructor inflates the layout and binds it through init. Clicks on the buttons are forwarded
 * to an optional RateButtonListener, and with no listener set they are ignored.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.listeners.RateButtonListener;
import mobi.zennotix.android.pellatix.adw.utils.ResourceUtils;

public class RateView extends RelativeLayout {

    @BindView(R.id.textview_rate_title) TextView textViewTitle;
    @BindView(R.id.button_rate_negative) Button buttonNegative;
    @BindView(R.id.button_rate_positive) Button buttonPositive;

    private RateButtonListener listener;

    public RateView(Context context) {
        super(context);
        init(context);
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The title comes from ResourceUtils rather than a direct resource lookup. The button labels
     * stay as the inflated layout defines them until setStep is called.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rate, this);

        ButterKnife.bind(this);

        // Runs after bind, since textViewTitle is null until then.
        String title = ResourceUtils.getString(context, R.string.rate_start_title);
        textViewTitle.setText(title);
    }

    public void setListener (RateButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Step 1 switches every text to the negative-branch strings and step 2 to the positive-branch
     * strings. Any other value leaves the current texts unchanged.
     */
    public void setStep(int step){
        switch (step) {
            case 1:
                textViewTitle.setText(R.string.rate_negative_title);
                buttonNegative.setText(R.string.rate_negative_negative);
                buttonPositive.setText(R.string.rate_negative_positive);
                break;
            case 2:
                textViewTitle.setText(R.string.rate_positive_title);
                buttonNegative.setText(R.string.rate_positive_negative);
                buttonPositive.setText(R.string.rate_positive_positive);
                break;
        }
    }

    /**
     * The clicked view is passed in by the binding but not used; the listener gets no arguments.
     */
    @OnClick(R.id.button_rate_negative)
    void negativeButtonClicked(View view){
        if (listener != null) {
            listener.onNegativeClicked();
        }
    }

    @OnClick(R.id.button_rate_positive)
    void positiveButtonClicked(View view){
        if (listener != null) {
            listener.onPositiveClicked();
        }
    }
}
