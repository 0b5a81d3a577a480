/*
 * Edit field that keeps AppCompat styling and then lets AttributeHelper apply extra attributes
 * from XML.
 */
package mobi.zennotix.android.common.views;

import android.content.Context;
import android.util.AttributeSet;

import mobi.zennotix.android.common.views.helpers.AttributeHelper;

public class EditText extends androidx.appcompat.widget.AppCompatEditText {

	public EditText(Context context) {
		this(context, null);
	}

	public EditText(Context context, AttributeSet attributeSet) {
        // The one- and two-argument constructors end here with the platform editTextStyle as
        // default, so AttributeHelper runs after super on every path.
        this(context, attributeSet, android.R.attr.editTextStyle);
	}

	public EditText(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		AttributeHelper.applyAttributes(this, attributeSet, defStyle);
	}
}
