package privivan

import be.pellatix.advertising.banner.model.Condition
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import be.pellatix.advertising.banner.privivan.model.Product
import be.pellatix.advertising.banner.privivan.model.Template
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * The native ad templates of the init config: each product names its templates, the lead forms
 * have their own. A template is a NativeAdModel in JSON, taken when one group of its conditions
 * all match (a template without conditions always does), tested on the request's fields
 * (`slotName`, and for a lead form `templateId`). An ad whose product has no template takes the
 * default product's; a template that does not decode counts as none.
 */
class TemplateManager(
    private val products: List<Product>,
    private val leadformTemplates: List<Template>,
) {

    fun getTemplate(slotName: String, productName: String?, defaultPublisher: String?): NativeAdModel? {
        val fields = mapOf("slotName" to slotName)
        return products.firstOrNull { it.name == productName }?.templates?.firstMatching(fields)
            ?: products.firstOrNull { it.name == defaultPublisher }?.templates?.firstMatching(fields)
    }

    fun getLeadformTemplate(slotName: String, templateId: String): NativeAdModel? =
        leadformTemplates.firstMatching(mapOf("slotName" to slotName, "templateId" to templateId))

    private fun List<Template>.firstMatching(fields: Map<String, String>): NativeAdModel? =
        firstOrNull { it.conditions.isEmpty() || it.conditions.any { group -> group.matchAll(fields) } }
            ?.let { decode(it.template) }

    private fun List<Condition>.matchAll(fields: Map<String, String>) = all { it.matches(fields[it.field]) }

    private fun decode(template: String): NativeAdModel? = try {
        json.decodeFromString<NativeAdModel>(template)
    } catch (e: SerializationException) {
        null
    }

    private companion object {
        // An element of an unknown type decodes as NativeAdModel.Default, as in the init config.
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
            serializersModule = SerializersModule {
                polymorphic(NativeAdModel::class) {
                    defaultDeserializer { NativeAdModel.Default.serializer() }
                }
            }
        }
    }
}
