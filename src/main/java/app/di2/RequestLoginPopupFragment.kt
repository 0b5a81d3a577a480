/*
 * Base login dialog for subclasses to extend. Tapping the action button starts the login activity
 * and marks a login as pending. When the fragment next resumes with that mark set, it calls the
 * onLoginReturned hook once and dismisses itself. onStart sizes the dialog window, and subclasses
 * may override either click handler or the hook.
 */
package app.di2

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.text.viewBinding
import authentication.AuthenticationService
import com.pritefen.R
import com.pritefen.databinding.RequestLoginPopupBinding

/**
 * Dialog that asks the user to log in. The icon, title, description and action texts are read
 * from the "icon", "title", "description" and "action" arguments. Without an icon the icon view
 * is hidden; texts that are missing keep the layout's defaults.
 */
abstract class RequestLoginPopupFragment : DialogFragment(R.layout.request_login_popup) {
    protected val binding: RequestLoginPopupBinding by viewBinding(RequestLoginPopupBinding::bind)
    /**
     * Set only by onLoginClick and cleared in onResume, so the hook runs once per login attempt
     * and not on every resume.
     */
    private var loginPending = false

    open fun onLoginClick(view: View) {
        loginPending = true
        AuthenticationService.startLoginActivity(requireContext())
    }

    open fun onCloseClick(view: View) {
        dismiss()
    }

    open fun onLoginReturned() {

    }

    override fun onResume() {
        super.onResume()
        // True only on the first resume after the login activity was started from this dialog.
        if (loginPending) {
            loginPending = false
            onLoginReturned()
            // Dismisses after the hook however the login activity ended; nothing here checks
            // whether login succeeded.
            dismiss()

        }
    }

    override fun onStart() {
        super.onStart()
        // When the resource flag is true, the width is 60% of the display width, so a 1080 px
        // display gives 648 px; otherwise the dialog fills the parent's width. Height always wraps
        // the content.
        val width = if (resources.getBoolean(R.bool.popup_use_relative_width)) {
            val point = Point()
            activity?.windowManager?.defaultDisplay?.getSize(point)
            (0.6 * point.x).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for a missing key, so 0 means "not given"; the values are null only
        // when there is no arguments bundle at all.
        val title = arguments?.getInt("title")
        val description = arguments?.getInt("description")
        val icon = arguments?.getInt("icon")
        val action = arguments?.getInt("action")

        if (icon == null || icon == 0) {
            binding.icon.visibility = View.GONE
        }
        else {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(icon)
        }
        action?.let {
            if (action != 0) {
                binding.actionButton.setText(action)
            }
        }
        description?.let {
            if (description != 0) {
                binding.description.setText(description)
            }
        }
        title?.let {
            if (title != 0) {
                binding.title.setText(title)
            }
        }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.actionButton.setOnClickListener { onLoginClick(it) }
    }

    companion object
}
