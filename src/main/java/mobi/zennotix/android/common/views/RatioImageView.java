/*
 * Image view that derives one side of its measured size from the other using a ratio, read from
 * the ITPViews styleable attributes or changed through the setters. With a positive ratio,
 * VERTICAL orientation fixes the height from the width, and any other orientation fixes the width
 * from the height. A ratio of zero or less leaves measuring entirely to ImageView.
 */
package mobi.zennotix.android.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatioImageView extends ImageView {
	private float ratio;
	private int orientation;

	public RatioImageView(Context context) {
		this(context, null);
	}

	public RatioImageView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public RatioImageView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ITPViews);
		// A missing itp_ratio gives 0, which turns the ratio logic off; orientation defaults to
		// LinearLayout.VERTICAL.
		ratio = typedArray.getFloat(R.styleable.ITPViews_itp_ratio, 0);
		orientation = typedArray.getInteger(R.styleable.ITPViews_itp_orientation, LinearLayout.VERTICAL);
		typedArray.recycle();
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		// Layout is requested only when the value actually changes, since onMeasure reads it.
		if (this.ratio != ratio) {
			this.ratio = ratio;
			requestLayout();
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		if (this.orientation != orientation) {
			this.orientation = orientation;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ratio > 0) {
			if (orientation == LinearLayout.VERTICAL) {
				int width = MeasureSpec.getSize(widthMeasureSpec);

				// Example: width 280 and a ratio of 1.5 gives 280 / 1.5 = 186.67, which truncates
				// to 186.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(width / ratio), MeasureSpec.EXACTLY));
			} else {
				int height = MeasureSpec.getSize(heightMeasureSpec);

				// Example: height 200 and a ratio of 1.5 gives an exact width of 300.
				super.onMeasure(MeasureSpec.makeMeasureSpec((int)(height * ratio), MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
