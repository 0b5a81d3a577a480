/*
 * View holder that keeps a data binding and sets itself as the layout's holder variable, so
 * binding expressions can reach onClick and onLongClick. Those handlers pass the adapter position,
 * this holder, the view, the item wrapper and extra data to the listener set through
 * setOnRecyclerClickListener. With no listener set, clicks do nothing.
 */
package nl.garnolin.mcdpg.amalia.ui.recycler

import android.content.Context
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import nl.garnolin.mcdpg.amalia.ui.BR
import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.BaseItemWrapper

/**
 * ViewHolder wrapping a data binding
 */
class BaseViewHolder<Binding : ViewDataBinding>(
    var binding: Binding,
    var context: Context,
    var adapter: BaseRecyclerAdapter?,
) : RecyclerView.ViewHolder(binding.root) {

    private var clickListener: OnRecyclerClickListener? = null

    init {
        binding.setVariable(BR.holder, this)
    }

    @JvmOverloads
    fun onClick(view: View?, baseItemWrapper: BaseItemWrapper<*>?, clickData: Any? = null) {
        if (clickListener != null) {
            clickListener?.onItemClicked(
                adapterPosition,
                this,
                view,
                baseItemWrapper,
                clickData
            )
        }
    }

    @JvmOverloads
    fun onLongClick(
        view: View?,
        baseItemWrapper: BaseItemWrapper<*>?,
        extra: Any? = null
    ): Boolean {
        // Without a listener the long click is reported as not consumed, so default long-click
        // handling continues.
        return if (clickListener != null) {
            clickListener?.onItemLongClicked(
                adapterPosition,
                this,
                view,
                baseItemWrapper,
                extra
            ) ?: false
        } else false
    }

    /**
     * Notifies the listener of the long click, but reports [overrideConsumed] as the result
     */
    @JvmOverloads
    fun onLongClick(
        view: View?,
        baseItemWrapper: BaseItemWrapper<*>?,
        extra: Any? = null,
        overrideConsumed: Boolean
    ): Boolean {
        // The listener's result is ignored; overrideConsumed alone decides the return value, even
        // when no listener is set.
        clickListener?.onItemLongClicked(
            adapterPosition,
            this,
            view,
            baseItemWrapper,
            extra
        )
        return overrideConsumed
    }

    fun setOnRecyclerClickListener(onRecyclerClickListener: OnRecyclerClickListener?) {
        clickListener = onRecyclerClickListener
    }


}
