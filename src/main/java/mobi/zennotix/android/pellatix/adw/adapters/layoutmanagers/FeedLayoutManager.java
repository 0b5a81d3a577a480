package mobi.zennotix.android.pellatix.adw.adapters.layoutmanagers;

import android.content.Context;
import android.graphics.Rect;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.common.utils.DimenUtils;

/**
 * Layout with one , two or three subsequent items, depending on the orientation of the main item.
 */
public class FeedLayoutManager extends RecyclerView.LayoutManager {

	//The first item that has been added to the RecyclerView, not nescessarily displayed
	private int firstItemIndex;

	//Set by scrollToPosition: the next layout starts at the top padding instead of the current first child
	private boolean scrollPending;

	/**
	 * -1 means not measured yet. It is set on the first layout and reused for every group height
	 * afterwards.
	 */
	private int contentWidth = -1;
	private final float ratioUno;
	private final float ratioDuo;
	private final float ratioTrio;

	/**
	 * Must be assigned before the first layout or scroll. Every group, size and alignment type
	 * comes from it.
	 */
	public FeedItemTypes adapter;

	public FeedLayoutManager(Context context) {
		ratioUno = DimenUtils.getFloat(context, R.dimen.ratio_uno);
		ratioDuo = DimenUtils.getFloat(context, R.dimen.ratio_duo);
		ratioTrio = DimenUtils.getFloat(context, R.dimen.ratio_trio);
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	//Computes and creates the visible part of the initial layout
	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (contentWidth == -1)
			contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		//Initially, fill all the views in the layout, starting from the top
		int parentBottom = getHeight() - getPaddingBottom();
		// A relayout keeps the current top of the first child so content does not jump. With no
		// children, or after scrollToPosition, it starts at the top padding.
		int startAt = getChildCount() > 0 ? getChildAt(0) != null
				&& !scrollPending ? getDecoratedTop(getChildAt(0)) : getPaddingTop() : getPaddingTop();
		int index = 0;
		scrollPending = false;

		detachAndScrapAttachedViews(recycler);

		int maxLength = state.getItemCount();
		// Index is relative to firstItemIndex. Groups are added until the bottom edge is passed or
		// items run out.
		while (firstItemIndex + index < maxLength && startAt < parentBottom) {
			Pair<Integer, Integer> pair = layoutGroup(recycler, index, startAt);

			startAt = pair.first;
			index = pair.second + 1;
		}
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		//Distance actually scrolled, returned to the system
		int leftBefore = 0;

		if (getChildCount() == 0) {
			//nothing to do
			return 0;
		}
		else if (dy < 0) {
			int paddingLeft = getPaddingLeft();
			int paddingRight = getWidth() - getPaddingRight();

			while (leftBefore > dy) {
				//Grab top view and prepend a new view if we haven't reached zero limit
				View topChild = getChildAt(0);
				//Do not go beyond zero top:
				int dyConsumed = Math.min(leftBefore - dy, Math.max(-getDecoratedTop(topChild), 0));
				leftBefore -= dyConsumed;

				offsetChildrenVertical(dyConsumed);

				if (firstItemIndex > 0 && leftBefore > dy) {
					firstItemIndex--;

					// Going up, the group is chosen from the item just above the first child. A
					// triple puts its tall item at firstItemIndex - 1, with its stacked pair at -2
					// and 0, so two earlier items are assumed.
					if (adapter.getGroupType(firstItemIndex) == 2) {
						//Additional item before, large -> layout one
						int top = getDecoratedTop(topChild);
						// MIN_VALUE as top means the group is built upwards from the given bottom.
						// Passing false inserts at child 0, keeping children in adapter order.
						layoutSingle(recycler, firstItemIndex, paddingLeft, Integer.MIN_VALUE, paddingRight, top, false);
					} else if (adapter.getSizeType(firstItemIndex) == 1 && adapter.getSizeType(firstItemIndex - 1) == 1) {
						//Additional item before, small and previous also small -> layout two
						layoutDouble(recycler, firstItemIndex - 1, firstItemIndex, paddingLeft, Integer.MIN_VALUE, paddingRight, getDecoratedTop(topChild), false);
						firstItemIndex--;
					} else {
						//Additional item before, medium or small but previous medium -> layout three
						layoutTriple(recycler, firstItemIndex - 1, firstItemIndex - 2, firstItemIndex, paddingLeft, Integer.MIN_VALUE, paddingRight, getDecoratedTop(topChild), false);
						firstItemIndex -= 2;
					}
				} else
					break;
			}
		} else if (dy > 0) {
			int parentBottom = getHeight();

			while (leftBefore < dy) {
				//Grab bottom view and append a new group if items remain
				View bottomChild = getChildAt(getChildCount() - 1);
				//Do not go beyond the bottom edge:
				int dyConsumed = -Math.min(dy - leftBefore, Math.max((getDecoratedBottom(bottomChild) - parentBottom), 0));
				leftBefore += -dyConsumed;

				offsetChildrenVertical(dyConsumed);

				// Children map to contiguous positions from firstItemIndex, so the child count is
				// also the relative index of the next item.
				if (leftBefore < dy && getItemCount() > firstItemIndex + getChildCount()) {
					//Additional items below -> layout the next group
					int bottom = getDecoratedBottom(bottomChild);
					layoutGroup(recycler, getChildCount(), bottom);
				} else
					break;
			}
		}

		int indexLargeAbove = 0;
		int indexLargeBelow = 0;
		int childCount = getChildCount();
		int parentWidth = getWidth();
		int parentHeight = getHeight();

		//Find the first and last visible views, widened to the whole group around a large item
		boolean firstLargeFound = false;
		for (int index = 0; index < childCount; index++) {
			final View child = getChildAt(index);
			// A focused child counts as visible even off screen, so it is not recycled.
			if (child.hasFocus() || getDecoratedRight(child) >= 0 && getDecoratedLeft(child) <= parentWidth && getDecoratedBottom(child) >= 0 && getDecoratedTop(child) <= parentHeight) {
				//Child within boundaries
				if (!firstLargeFound) {
					firstLargeFound = true;
					// Size type 2 is the tall middle item of a triple. Its stacked partners sit
					// one child before and one after, so the kept range is widened to the whole
					// group.
					indexLargeAbove = adapter.getSizeType(firstItemIndex + index) == 2 ? index - 1 : index;
				}
				indexLargeBelow = adapter.getSizeType(firstItemIndex + index) == 2 ? index + 1 : index;
			}
		}

		//Recycle all items before and after the visible range, from the bottom up
		for (int i = childCount - 1; i > indexLargeBelow; i--)
			removeAndRecycleViewAt(i, recycler);

		// Removal runs from higher to lower indices so it never shifts children still to be
		// visited.
		for (int i = indexLargeAbove - 1; i >= 0; i--)
			removeAndRecycleViewAt(i, recycler);

		// Removed leading children advance firstItemIndex by the same count. With nothing left, it
		// starts over at 0.
		if (getChildCount() == 0)
			firstItemIndex = 0;
		else
			firstItemIndex += indexLargeAbove;
		// A value smaller in size than dy tells RecyclerView the content edge was reached.
		return leftBefore;
	}

	//Lays out one group and returns its bottom and the relative index of its last item
	private Pair<Integer, Integer> layoutGroup(RecyclerView.Recycler recycler, int index, int topOffset) {
		int left = getPaddingLeft(), right = getWidth() - getPaddingRight();

		if (adapter.getGroupType(firstItemIndex + index) == 2) {
			//Top item and below items have large height -> layout 1
			int bottom = layoutSingle(recycler, firstItemIndex + index, left, topOffset, right, Integer.MIN_VALUE, true);
			return new Pair<>(bottom, index);
		} else if (adapter.getSizeType(firstItemIndex + index) == 1 && adapter.getSizeType(firstItemIndex + index + 1) == 1) {
			//Top item and below items have small height -> layout 2
			int bottom = layoutDouble(recycler, firstItemIndex + index, firstItemIndex + index + 1, left, topOffset, right, Integer.MIN_VALUE, true);
			return new Pair<>(bottom, index + 1);
		} else {
			//Top item and below items have large / medium height -> layout 3
			int bottom = layoutTriple(recycler, firstItemIndex + index + 1, firstItemIndex + index, firstItemIndex + index + 2, left, topOffset, right, Integer.MIN_VALUE, true);
			return new Pair<>(bottom, index + 2);
		}
	}

	private int layoutSingle(RecyclerView.Recycler recycler, int index, int left, int topOffset, int right, int bottom, boolean addAtEnd) {
		if (adapter.hasOwnHeight(index)) {
			//Item with its own height: measure it with the parent specs instead of a height ratio
			View view = recycler.getViewForPosition(index);
			addView(view, addAtEnd ? getChildCount() : 0);
			measureChildWithMargins(view, 0, 0);
			// Integer.MIN_VALUE marks the unknown edge. Exactly one of topOffset and bottom is
			// given, and the other is derived from the height.
			if (topOffset == Integer.MIN_VALUE)
				topOffset = bottom - getDecoratedMeasuredHeight(view);
			else if (bottom == Integer.MIN_VALUE)
				bottom = topOffset + getDecoratedMeasuredHeight(view);

			layoutDecorated(view, left, topOffset, right, bottom);
		} else {
			// Example: contentWidth 1080 with ratioUno 1.5 gives a 720 px high item.
			int height = (int) ((float) contentWidth / ratioUno);

			if (topOffset == Integer.MIN_VALUE)
				topOffset = bottom - height;
			else if (bottom == Integer.MIN_VALUE)
				bottom = topOffset + height;

			layoutChild(recycler, index, addAtEnd ? getChildCount() : 0, left, topOffset, right, bottom, 0);
		}
		return bottom;
	}

	private int layoutDouble(RecyclerView.Recycler recycler, int index1, int index2, int left, int topOffset, int right, int bottom, boolean addAtEnd) {
		int center = (left + right) / 2;
		// Integer division happens first: contentWidth 1081 gives 540, and with ratioDuo 0.75 a
		// 720 px row.
		int height = (int) ((float) (contentWidth / 2) / ratioDuo);

		if (topOffset == Integer.MIN_VALUE)
			topOffset = bottom - height;
		else if (bottom == Integer.MIN_VALUE)
			bottom = topOffset + height;

		layoutChild(recycler, index1, addAtEnd ? getChildCount() : 0, left, topOffset, center, bottom, center);
		layoutChild(recycler, index2, addAtEnd ? getChildCount() : 1, center, topOffset, right, bottom, center);
		return bottom;
	}

	private int layoutTriple(RecyclerView.Recycler recycler, int index, int indexLeft, int indexRight, int left, int topOffset, int right, int bottom, boolean addAtEnd) {
		int center = (left + right) / 2;
		int height = (int) ((float) (contentWidth / 2) / ratioTrio);

		// The tall item's alignment picks its half, and the stacked pair takes the other half.
		boolean topLeft = adapter.getAlignment(index) == Alignment.LEFT;

		int leftChildLeft = topLeft ? left : center;
		int leftChildRight  = topLeft ? center : right;

		if (topOffset == Integer.MIN_VALUE)
			topOffset = bottom - height;
		else if (bottom == Integer.MIN_VALUE)
			bottom = topOffset + height;

		// From here on, left and right bound the column of the stacked pair.
		left = topLeft ? center : left;
		right = topLeft ? right : center;
		int verticalCenter = (topOffset + bottom) / 2;

		// When prepending, children are inserted at 0, 1 and 2, so the order stays top-stacked,
		// tall, bottom-stacked, matching adapter order.
		layoutChild(recycler, indexLeft, addAtEnd ? getChildCount() : 0, left, topOffset, right, verticalCenter, center);
		layoutChild(recycler, index, addAtEnd ? getChildCount() : 1, leftChildLeft, topOffset, leftChildRight, bottom, center);
		layoutChild(recycler, indexRight, addAtEnd ? getChildCount() : 2, left, verticalCenter, right, bottom, center);
		return bottom;
	}

	private void layoutChild(RecyclerView.Recycler recycler, int index, int position, int left, int topOffset, int right, int bottom, int childWidth) {
		View view = recycler.getViewForPosition(index);
		addView(view, position);
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

		Rect insets = new Rect();
		calculateItemDecorationsForChild(view, insets);
		// childWidth counts as used width, so a half-width slot gets about half the parent; for
		// singles it is 0. The height is the slot height minus decoration insets.
		view.measure(getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin + insets.left + insets.right + childWidth, params.width, canScrollHorizontally()),
				getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin + insets.top + insets.bottom, bottom - topOffset - (insets.top + insets.bottom), canScrollVertically()));
		layoutDecorated(view, left, topOffset, right, bottom);
	}

	@Override
	public void scrollToPosition(int position) {
		// Moves firstItemIndex back to the start of the group containing position: before a tall
		// item, or before the right-hand item of a pair.
		if (adapter.getSizeType(position) == 2)
			firstItemIndex = position - 1;
		else if (adapter.getGroupType(position) == 1)
			if (position > 0 && adapter.getSizeType(position - 1) == 2)
				firstItemIndex = position - 2;
			else if (position + 1 < getItemCount() && adapter.getSizeType(position + 1) == 2)
				firstItemIndex = position;
			else firstItemIndex = adapter.getAlignment(position) == Alignment.RIGHT ? position - 1 : position;
		else firstItemIndex = position;
		// Makes the next layout start at the top padding instead of at the current first child.
		scrollPending = true;
		requestLayout();
	}
}
