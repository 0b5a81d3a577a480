/*
 * Holds a Space sized to the full screen height and reports the item height per item type. Four
 * types keep the base class value; every other type takes the shared item height from ItemDimens.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import com.google.android.material.R;
import android.widget.Space;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class SpacerViewHolder extends BaseViewHolder {

  @BindView(R.id.spacer)
  Space spacer;

  public SpacerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    // Set once in the constructor, so the height follows the screen size at the moment the holder
    // is created.
    spacer.getLayoutParams().height = DisplayUtils.getScreenHeight(spacer.getContext());
  }

  @Override
  public final int getItemHeight(int position, int itemType) {
    switch (itemType) {
      // these item types keep the default height
      case 8:
      case 7:
      case 6:
      case 10:
        return super.getItemHeight(position, itemType);
      default:
        return ItemDimens.from(itemView.getContext()).itemHeight;
    }
  }
}
