package nl.garnolin.mcdpg.amalia.ui.recycler.wrapper

import androidx.databinding.ViewDataBinding
import java.io.Serializable
import nl.garnolin.mcdpg.amalia.ui.BR

/**
 * Data class representing the actual items shown in the RecyclerView.
 */
abstract class BaseItemWrapper<Binding : ViewDataBinding>(
 open var layout: Int,
 /**
  * The span for which this item wrapper was created
  */
 var span: Int
) : Serializable {

 /**
  * The binding to which this item wrapper is attached
  */
 lateinit var B: Binding

 /**
  * Whether the binding has been invalidated
  */
 var invalid = false

 /**
  * Whether the binding has been populated
  */
 var populated = false

 /**
  * Fetches the wrapper's latest DiffUtil content ID.
  */
 open val contentId: String
  get() {
   // While marked invalid, an empty ID is reported instead of calling the concrete contentId().
   return if (invalid) "" else contentId()
  }

 /**
  * Fetches the wrapper's latest DiffUtil content hash.
  */
 open val contentHash: String
  get() {
   // While marked invalid, an empty hash is reported instead of calling the concrete
   // contentHash().
   return if (invalid) "" else contentHash()
  }

 /**
  * Specific implementation to retrieve a concrete item wrapper's latest DiffUtil content ID.
  */
 abstract fun contentId(): String

 /**
  * Specific implementation to retrieve a concrete item wrapper's latest DiffUtil content hash.
  */
 abstract fun contentHash(): String

 /**
  * Populates the item wrapper's layout binding.
  * @param binding Layout binding to which this ItemWrapper is attached
  */
 open fun populate(binding: Binding) {
  // The binding is stored first because notifyChange() later reuses it. Calling that before any
  // populate() throws, as B is lateinit.
  this.B = binding
  this.B.setVariable(BR.wrapper, this)
  // Applies the new wrapper to the views immediately rather than on the next frame.
  this.B.executePendingBindings()

  // Populating always clears the invalid mark, so contentId and contentHash return the concrete
  // values again.
  invalid = false
  populated = true
 }

 /**
  * Marks this item wrapper as invalid.
  */
 open fun invalidate() {
  this.invalid = true
 }

 /**
  * Updates the specific item wrapper's underlying [ViewDataBinding].
  * Should be called whenever the model's internal data changed.
  */
 fun notifyChange() {
  B.notifyChange()
  this.populate(this.B)
 }
}
