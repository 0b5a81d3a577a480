/*
 * Exposes sections menu items as a flow that callers collect.
 */
package app.sections.menu

import com.dallania.module.network.model.SectionsMenuItem
import kotlinx.coroutines.flow.Flow

interface SectionsMenuRepository {
    val sectionsMenuData: Flow<List<SectionsMenuItem>>
}
