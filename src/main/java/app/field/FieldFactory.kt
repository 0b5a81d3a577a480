/*
 * Turns one field's JSON object into a FieldModel by matching its "type" string against the type
 * values of the c_2 entries, and the first matching branch wins. Most types map one-to-one to a
 * model class. A few share a class and differ only by a flag, a sub-mode or nothing at all.
 * Unknown or missing types surface as JSONException, which callers must handle.
 */
package app.field

import com.lorrovia.sdk.ubform.sdk.field.model.ButtonModel
import com.lorrovia.sdk.ubform.sdk.field.model.CheckboxModel
import com.lorrovia.sdk.ubform.sdk.field.model.EmailModel
import com.lorrovia.sdk.ubform.sdk.field.model.HeaderModel
import com.lorrovia.sdk.ubform.sdk.field.model.MoodModel
import com.lorrovia.sdk.ubform.sdk.field.model.ParagraphModel
import com.lorrovia.sdk.ubform.sdk.field.model.PickerModel
import com.lorrovia.sdk.ubform.sdk.field.model.RadioModel
import com.lorrovia.sdk.ubform.sdk.field.model.ScreenshotModel
import com.lorrovia.sdk.ubform.sdk.field.model.SliderModel
import com.lorrovia.sdk.ubform.sdk.field.model.StarModel
import com.lorrovia.sdk.ubform.sdk.field.model.TextBoxModel
import com.lorrovia.sdk.ubform.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ubform.sdk.field.model.common.MaskModel
import com.lorrovia.sdk.ubform.sdk.field.view.common.c_2
import org.json.JSONException
import org.json.JSONObject

internal object FieldFactory {
    /**
     * One MaskModel is created with this object and handed to every TextBoxModel, so all text
     * fields share the same instance.
     */
    private val mask: MaskModel = MaskModel()

    @JvmStatic
    @Throws(JSONException::class)
    fun createModel(fieldJson: JSONObject): FieldModel<*> {
        // getString throws JSONException when "type" is absent, before any branch is tried.
        val type: String = fieldJson.getString("type")
        val field: FieldModel<*> = when {
            type == c_2.CHECKBOX.type -> {
                CheckboxModel(fieldJson)
            }
            type == c_2.CHOICE.type -> {
                PickerModel(fieldJson)
            }
            type == c_2.EMAIL.type -> {
                EmailModel(fieldJson)
            }
            type == c_2.HEADER.type -> {
                HeaderModel(fieldJson)
            }
            type == c_2.MOOD.type -> {
                // A mood field becomes a StarModel only when "mode" is present and equals the STAR
                // type string. A missing or different mode falls back to MoodModel.
                if (fieldJson.has("mode") && c_2.STAR.type == fieldJson.getString("mode")) {
                    StarModel(fieldJson)
                } else {
                    MoodModel(fieldJson)
                }
            }
            type == c_2.PARAGRAPH.type -> {
                ParagraphModel(fieldJson)
            }
            // Titled and plain paragraphs build the same ParagraphModel from the same JSON.
            type == c_2.PARAGRAPH_WITH_TITLE.type -> {
                ParagraphModel(fieldJson)
            }
            type == c_2.RADIO.type -> {
                RadioModel(fieldJson)
            }
            // NPS and RATING both build a SliderModel and differ only by the boolean: true for
            // NPS, false for RATING.
            type == c_2.NPS.type -> {
                SliderModel(fieldJson, true)
            }
            type == c_2.RATING.type -> {
                SliderModel(fieldJson, false)
            }
            type == c_2.TEXT.type -> {
                TextBoxModel(fieldJson, mask)
            }
            // TEXT_AREA builds the same TextBoxModel as TEXT, with the same shared mask.
            type == c_2.TEXT_AREA.type -> {
                TextBoxModel(fieldJson, mask)
            }
            type == c_2.SCREENSHOT.type -> {
                ScreenshotModel(fieldJson)
            }
            type == c_2.CONTINUE.type -> {
                ButtonModel(fieldJson)
            }
            else -> throw JSONException("Unknown field type: ${fieldJson.getString("type")}")
        }
        return field
    }
}
