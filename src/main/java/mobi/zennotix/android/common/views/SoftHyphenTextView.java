package mobi.zennotix.android.common.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * On every layout, rewrites the text so a line can break at a soft hyphen, with a visible hyphen
 * added at that break. Breaks are chosen by measuring text against the line width.
 */
public class SoftHyphenTextView extends TextView {
	// Soft hyphen character.
	private static final char SHY = '\u00ad';

	/**
	 * Used only for measuring. Text size and typeface are copied from the view before each wrap.
	 */
	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public SoftHyphenTextView(final Context context) {
		this(context, null);
	}

	public SoftHyphenTextView(final Context context, final AttributeSet attributeSet) {
		this(context, attributeSet, android.R.attr.textViewStyle);
	}

	public SoftHyphenTextView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Compute line width.
		final int lineWidth = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();

		// Get the original text.
		final String text = super.getText().toString();

		final LineWrapper lineWrapper = new LineWrapper(text, lineWidth);

		// We don't need a fancy implementation if we don't use any soft hyphens.
		if (lineWrapper.remaining.indexOf(SHY) != -1) {
			// Configure a TextPaint object for text measuring.
			paint.setTextSize(getTextSize());
			paint.setTypeface(getTypeface());

			// Start wrapping.
			while (true) {
				// Find the next possible break.
				lineWrapper.breakIndex = lineWrapper.findBreak(lineWrapper.remaining, lineWrapper.lastSpaceIndex, lineWrapper.lastHyphenIndex);
				if (lineWrapper.breakIndex != -1) {
					// Deal with breaking on soft hyphens, regular hyphens and spaces.
					switch (lineWrapper.remaining.charAt(lineWrapper.breakIndex)) {
						case SHY:
							// findBreak always finds the first soft hyphen, so the first one
							// replaced here is the one at breakIndex.
							lineWrapper.candidate = lineWrapper.remaining.replaceFirst(SHY + "", "");
							break;
						case ' ':
							lineWrapper.candidate = lineWrapper.remaining;
							lineWrapper.lastSpaceIndex = lineWrapper.breakIndex;
							break;
						case '-':
							lineWrapper.candidate = lineWrapper.remaining;
							lineWrapper.lastHyphenIndex = lineWrapper.breakIndex;
							break;
					}

					// Find next break.
					lineWrapper.nextBreakIndex = lineWrapper.findBreak(lineWrapper.candidate, lineWrapper.lastSpaceIndex + 1, lineWrapper.lastHyphenIndex + 1);

					// If we found another break, do more computation.
					if (lineWrapper.nextBreakIndex != -1) {
						// Get the string up to the next break.
						String prefix;

						switch (lineWrapper.candidate.charAt(lineWrapper.nextBreakIndex)) {
							case '-':
								// Include hyphen and set up other checks.
								prefix = lineWrapper.candidate.substring(0, lineWrapper.nextBreakIndex + 1);

								lineWrapper.lastHyphenIndex = lineWrapper.nextBreakIndex;

								break;
							case ' ':
								// Set up to trim the space.
								prefix = lineWrapper.candidate.substring(0, lineWrapper.nextBreakIndex);

								lineWrapper.lastSpaceIndex = lineWrapper.nextBreakIndex;

								break;
							default:
								// A soft-hyphen break would show a hyphen, so the hyphen is
								// counted in the measured width.
								prefix = lineWrapper.candidate.substring(0, lineWrapper.nextBreakIndex) + "-";
								break;
						}

						// If the text fits into the line, don't break yet.
						if (paint.measureText(prefix) > lineWrapper.width) {
							String appendix;
							// For a soft hyphen the candidate no longer contains it, so this reads
							// the character after it. The trailing space gives the TextView a
							// point where it can wrap.
							switch (lineWrapper.candidate.charAt(lineWrapper.breakIndex)) {
								case ' ':
									appendix = " ";
									break;
								default:
									appendix = "- ";
									break;
							}

							// Append the text up to the current break.
							lineWrapper.result += lineWrapper.remaining.substring(0, lineWrapper.breakIndex) + appendix;

							// Continue with the remaining text.
							lineWrapper.remaining = lineWrapper.remaining.substring(lineWrapper.breakIndex + 1);

							// Reset the search index.
							lineWrapper.lastSpaceIndex = 0;
							lineWrapper.lastHyphenIndex = 0;

							// Skip the rest of loop.
							continue;
						} else {
							// The text still fits: keep the candidate and move past the current break.
							lineWrapper.remaining = lineWrapper.candidate;
							switch (lineWrapper.remaining.charAt(lineWrapper.breakIndex)) {
								case ' ':
									if (lineWrapper.remaining.charAt(lineWrapper.nextBreakIndex) != ' ') {
										lineWrapper.lastSpaceIndex++;
									}

									break;
								case '-':
									if (lineWrapper.remaining.charAt(lineWrapper.nextBreakIndex) != '-') {
										lineWrapper.lastHyphenIndex++;
									}
									break;
							}
						}
					} else {
						// Ends on the last break.
						lineWrapper.result += lineWrapper.candidate;

						break;
					}
				} else {
					// No further break: append the rest of the text.
					lineWrapper.result += lineWrapper.remaining;

					break;
				}
			}
		} else {
			// No soft hyphens: keep the text as it is.
			lineWrapper.result = lineWrapper.remaining;
		}

		// Update the display text: a copy of the original is edited into the result, so its spans stay.
		final SpannableStringBuilder display = new SpannableStringBuilder(super.getText());
		for (int i = 0; i < lineWrapper.result.length(); i++) {
			while (i < display.length() && display.charAt(i) == SHY && lineWrapper.result.charAt(i) != SHY) {
				display.delete(i, i + 1);
			}
			if (i >= display.length() || display.charAt(i) != lineWrapper.result.charAt(i)) {
				display.insert(i, String.valueOf(lineWrapper.result.charAt(i)));
			}
		}
		display.delete(lineWrapper.result.length(), display.length());
		super.setText(display);
	}

	public void setText(String text) {
		if (text == null) {
			text = "";
		}

		// This String overload parses the text as HTML. A null becomes empty.
		super.setText(Html.fromHtml(text));
	}

	private final class LineWrapper {
		int lastSpaceIndex = -1;
		int lastHyphenIndex = -1;
		final int width;
		int breakIndex;
		String result = "";
		String remaining;
		String candidate = "";
		int nextBreakIndex;

		public LineWrapper(String theText, int lineWidth) {
			remaining = theText;
			this.width = lineWidth;
		}

		/**
		 * Returns the smallest of three indexes: the next space at or after afterSpace, the next
		 * hyphen at or after afterHyphen, and the first soft hyphen. Returns -1 if none exists.
		 * String.indexOf treats a negative start such as the initial -1 as 0.
		 */
		int findBreak(String text, int afterSpace, int afterHyphen) {
			// The index of the first possible break.
			int firstBreak = Integer.MAX_VALUE;

			// Find the first index of a space, hyphen or soft hyphen.
			for (int brk : new int[]{text.indexOf(' ', afterSpace), text.indexOf('-', afterHyphen), text.indexOf(SHY)}) {
				if (brk >= 0) {
					firstBreak = Math.min(firstBreak, brk);
				}
			}

			return firstBreak == Integer.MAX_VALUE ? -1 : firstBreak;
		}
	}
}
