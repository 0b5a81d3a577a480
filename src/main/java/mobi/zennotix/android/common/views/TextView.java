/*
 * Text view that keeps AppCompat styling, applies AttributeHelper attributes after construction,
 * and offers getMaxLines on all API levels.
 */
package mobi.zennotix.android.common.views;

import android.content.Context;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.lang.reflect.Field;

import mobi.zennotix.android.common.views.helpers.AttributeHelper;

public class TextView extends AppCompatTextView {

	public TextView(Context context) {
		this(context, null);
	}

	public TextView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, android.R.attr.textViewStyle);
	}

	public TextView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		AttributeHelper.applyAttributes(this, attributeSet, defStyle);
	}

	@Override
	public int getMaxLines() {
		// From API 16 the framework method exists; below it the private fields mMaxMode and
		// mMaximum are read by reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return super.getMaxLines();
		} else {
			try {
				Field mMaxModeField = android.widget.TextView.class.getDeclaredField("mMaxMode");
				mMaxModeField.setAccessible(true);
				Field mMaximumField = android.widget.TextView.class.getDeclaredField("mMaximum");
				mMaximumField.setAccessible(true);

				int mMaxMode = (Integer)mMaxModeField.get(this);
				int mMaximum = (Integer)mMaximumField.get(this);

				// Only a mode of 1 returns mMaximum as the limit; any other mode, a missing field
				// or a failed read gives -1, the same value used for no line limit.
				if (mMaxMode == 1) {
					return mMaximum;
				}
			} catch (Exception e) {
				return -1;
			}
		}

		return -1; // all lines
	}
}
