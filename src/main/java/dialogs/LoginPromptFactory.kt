package dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.pritefen.readlater.articles.ReadLaterRequestLoginFragment

/** The login prompts that React Native asks for. */
object LoginPromptFactory {
    val dialogs = ReadLaterLoginDialogs
}

/** Asks the reader to log in to save the article [articleId] for later. */
object ReadLaterLoginDialogs {
    fun show(fragmentManager: FragmentManager, articleId: String, articleTitle: String?, title: Int, icon: Int, description: Int) {
        ReadLaterRequestLoginFragment().apply {
            arguments = bundleOf("article_id" to articleId, "title" to title, "icon" to icon, "description" to description)
        }.show(fragmentManager, ReadLaterRequestLoginFragment::class.java.simpleName)
    }
}
