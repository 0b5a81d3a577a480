package dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.pritefen.R
import com.pritefen.databinding.RequestLoginPopupBinding

/**
 * A dialog with a title, a description and an action, from the "title", "description" and
 * "action" string arguments (a missing one keeps the layout's text), and a close button.
 * Both buttons dismiss it; a subclass acts on them first.
 */
abstract class BaseDialogFragment : DialogFragment(R.layout.request_login_popup) {

    open fun onActionClicked(view: View) {
        dismiss()
    }

    open fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = RequestLoginPopupBinding.bind(view)
        binding.icon.visibility = View.GONE
        arguments?.getInt("title")?.takeIf { it != 0 }?.let(binding.title::setText)
        arguments?.getInt("description")?.takeIf { it != 0 }?.let(binding.description::setText)
        arguments?.getInt("action")?.takeIf { it != 0 }?.let(binding.actionButton::setText)
        binding.actionButton.setOnClickListener(::onActionClicked)
        binding.closeButton.setOnClickListener(::onDismissClicked)
    }
}
