/*
 * Opens the system picker for several items, narrowed to images and videos through the extra MIME
 * types, with read and persistable URI grant flags added to the intent.
 */
package app.ixrerix

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class PickMediaContract : ActivityResultContracts.GetMultipleContents() {

    override fun createIntent(context: Context, input: String): Intent {
        return super.createIntent(context, input).apply {
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*", "image/*"))
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
