/*
 * Base dialog fragment that inflates a shared frame layout and places the child layout whose id
 * the constructor receives inside the frame's content container. dismiss() and the back key both
 * pass through the overridable onDismissed hook. Subclasses may also override getToolbar and
 * forceDismiss.
 */
package nl.garnolin.mcdpg.amalia.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

import nl.garnolin.mcdpg.amalia.core.ext.setChildView
import nl.garnolin.mcdpg.amalia.ui.R
import nl.garnolin.mcdpg.amalia.ui.databinding.McdpgDialogBaseBinding

abstract class MCDPGBaseDialog<BindingType : ViewDataBinding> : DialogFragment, Toolbar.OnMenuItemClickListener {

    lateinit var B: BindingType
    var layout: Int = 0
    lateinit var baseBinding: McdpgDialogBaseBinding
    /**
     * Set this to intercept the [dismiss] action and provide some custom handling
     * @return a boolean indicating if the dismiss action was consumed
     */
    var onDismissed: (() -> Boolean) = { false }

    private fun applyProperties() {
        getToolbar()
    }

    override fun onMenuItemClick(item: MenuItem?) = false

    override fun dismiss() {
        // onDismissed returns true when it handled the dismiss itself; the default lambda returns
        // false, so the dialog closes.
        if (!onDismissed.invoke()) {
            forceDismiss()
        }
    }

    /**
     * Skips onDismissed and closes through DialogFragment.
     */
    open fun forceDismiss() {
        super.dismiss()
    }

    constructor(layout: Int) : super() {
        this.layout = layout
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both the down and up events of the back key are consumed, so the default cancel never
        // runs; only the up event calls onBackPressed, so one press dismisses once, through
        // onDismissed.
        dialog.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        onBackPressed()
                    }
                    true
                }
                else -> false
            }
        }
        return dialog
    }

    fun onBackPressed() {
        dismiss()
    }

    open fun getToolbar(): Toolbar? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.mcdpg_dialog_base,
            container, false
        )
        // The content container supplies layout params but the child is not attached; setChildView
        // places its root there.
        B = DataBindingUtil.inflate(
            layoutInflater,
            layout,
            baseBinding.dialogContent, false
        )
        B.lifecycleOwner = this
        baseBinding.dialogContent.setChildView(B.root)

        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply properties
        applyProperties()
    }
}
