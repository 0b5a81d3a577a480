/*
 * Shows a phase label in a list row: the constructor binds the label view, bind casts the item to
 * PhaseContent and copies its label, and getSpacing returns the live-update spacing from
 * ItemDimens whatever the position.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders;

import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.models.article.content.PhaseContent;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;
import mobi.zennotix.android.pellatix.adw.views.LabelView;

public class PhaseViewHolder extends BaseViewHolder {

    @BindView(R.id.labelview_update_timestamp) LabelView labelView;

    public PhaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getSpacing(int position, int itemCount) {
        return ItemDimens.get(this.itemView.getContext()).liveUpdateSpacing;
    }

    @Override
    public void bind(Object item) {
        // Any item that is not a PhaseContent makes this cast throw ClassCastException.
        PhaseContent phaseContent = (PhaseContent) item;
        labelView.setText(phaseContent.label);
    }
}
