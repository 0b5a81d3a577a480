package nl.garnolin.mcdpg.amalia.ui.recycler.wrapper

import androidx.databinding.ViewDataBinding

/**
 * Wraps a layout to be used when a loading view should be shown.
 */
internal open class LoadMoreWrapper<B : ViewDataBinding>(
 layout: Int,
 span: Int
) : BaseItemWrapper<B>(layout, span) {
 companion object {
  private val loadingItem = "Loading"
 }

 /**
  * Every loading wrapper returns the same constant for ID and hash, so DiffUtil sees them as one
  * unchanged item.
  */
 override fun contentId(): String {
  return loadingItem
 }

 override fun contentHash(): String {
  return loadingItem
 }
}
