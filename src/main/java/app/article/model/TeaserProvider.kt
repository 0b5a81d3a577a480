/*
 * Supplies the teasers for a component, looked up by its index.
 */
package app.article.model

import com.dallania.module.network.model.TeaserInfo

interface TeaserProvider {
    fun getTeasers(componentIndex: Int): List<TeaserInfo>
}
