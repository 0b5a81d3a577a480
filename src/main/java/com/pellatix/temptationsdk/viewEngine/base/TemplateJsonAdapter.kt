package com.pellatix.temptationsdk.viewEngine.base

import com.pellatix.temptationsdk.data.api.TemplateApiResponse
import com.pellatix.temptationsdk.data.model.HtmlTemplate
import com.pellatix.temptationsdk.data.model.NativeTemplate
import com.pellatix.temptationsdk.data.model.Template
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/**
 * Reads a template as the API sends it: one with html is an [HtmlTemplate], one with json a
 * [NativeTemplate]; each is written back in the same form.
 */
internal class TemplateJsonAdapter {
    @FromJson
    fun fromJson(template: TemplateApiResponse): Template = when {
        template.html != null -> HtmlTemplate(template.id, template.position, template.scrollable, template.html)
        template.json != null -> NativeTemplate(template.id, template.position, template.scrollable, template.json)
        else -> throw JsonDataException("template ${template.id} has neither html nor json")
    }

    @ToJson
    fun toJson(template: Template): TemplateApiResponse = TemplateApiResponse(
        template.id,
        template.position,
        (template as? HtmlTemplate)?.html,
        (template as? NativeTemplate)?.json,
        template.scrollable
    )
}
