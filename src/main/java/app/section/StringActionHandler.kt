/*
 * Forwards a nullable section string, null included, to the view model's onTeaserClick.
 */
package app.section

import kotlin.jvm.internal.Lambda

class StringActionHandler(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override operator fun invoke(section: String?) {
        viewModel.onTeaserClick(section);
    }
}
