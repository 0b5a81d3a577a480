/*
 * Adds ViewGroup extensions that size and place children directly, walk nested groups, and replace
 * children or layout params in one call.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import android.view.View
import android.view.ViewGroup

fun ViewGroup.forceLayoutChildren()
{
  if (childCount > 0)
  {
    for (index in 0 until childCount)
    {
      getChildAt(index).apply {
        // Each child is measured EXACTLY at the parent's measured size, so the parent must already
        // be measured: a parent measured 1080x600 gives every child 1080x600 at (0,0), while an
        // unmeasured parent gives 0x0.
        measure(
          View.MeasureSpec.makeMeasureSpec(this@forceLayoutChildren.measuredWidth, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(this@forceLayoutChildren.measuredHeight, View.MeasureSpec.EXACTLY),
        )
        layout(0, 0, measuredWidth, measuredHeight)
      }
    }
  }
}

fun ViewGroup.forceLayoutChildren(children: List<View>)
{
  children.forEach { childView ->
    childView.apply {
      measure(
        View.MeasureSpec.makeMeasureSpec(this@forceLayoutChildren.measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(this@forceLayoutChildren.measuredHeight, View.MeasureSpec.EXACTLY),
      )
      layout(0, 0, measuredWidth, measuredHeight)
    }
  }
}

/**
 * Returns this group first, then, depth first, every descendant that is itself a ViewGroup; leaf
 * views are not added.
 */
fun ViewGroup.getAllViews(): List<View>
{
  val result = mutableListOf<View>()

  if (childCount == 0)
  {
    result.add(this)

    return result
  }

  result.add(this)

  if (childCount > 0)
  {
    for (index in 0 until childCount)
    {
      if (getChildAt(index) is ViewGroup)
      {
        (getChildAt(index) as ViewGroup).getAllViews()
          .also { childViewGroups -> result.addAll(childViewGroups) }
      }
    }
  }

  return result
}

fun ViewGroup.getChildAtOrNull(index: Int): View?
{
  // An empty group returns null without calling getChildAt, and any exception from the lookup also
  // becomes null.
  return if (childCount > 0)
  {
    try
    {
      getChildAt(index)
    }
    catch (e: Exception)
    {
      null
    }
  }
  else null
}

fun ViewGroup.setChildView(view: View)
{
  removeAllViews()
  addView(view)
}

fun ViewGroup.updateLayoutParams(update: (ViewGroup.LayoutParams) -> ViewGroup.LayoutParams)
{
  layoutParams = update(layoutParams)
}
