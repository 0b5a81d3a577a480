/*
 * Button that keeps AppCompat styling and then lets AttributeHelper apply extra attributes from
 * XML.
 */
package mobi.zennotix.android.common.views;

import android.content.Context;
import android.util.AttributeSet;

import mobi.zennotix.android.common.views.helpers.AttributeHelper;

public class Button extends androidx.appcompat.widget.AppCompatButton {

	public Button(Context context) {
		this(context, null);
	}

	public Button(Context context, AttributeSet attributeSet) {
		// Falls back to the platform buttonStyle, so every constructor path reaches the
		// three-argument one with a default style.
		this(context, attributeSet, android.R.attr.buttonStyle);
	}

	public Button(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		AttributeHelper.applyAttributes(this, attributeSet, defStyle);
	}
}
