package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobi.zennotix.android.pellatix.adw.enums.ArticleComponentType;

/**
 * The content of one article component, parsed from the component's JSON into the class that its
 * ArticleComponentType names (Deserializer); a type without content (a spacer, an ad, the read-also
 * title) is a plain ArticleContent. Two contents can only be equal when their classes are.
 */
public class ArticleContent {

    /** The component's type; null for a type that this app does not know. */
    public transient ArticleComponentType type;

    public ArticleComponentType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    /**
     * Reads a component by its "type": into its type's class, or a plain ArticleContent when the
     * type has none or is unknown.
     */
    public static class Deserializer implements JsonDeserializer<ArticleContent> {

        @Override
        public ArticleContent deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            final JsonObject object = json.getAsJsonObject();
            final ArticleComponentType type = ArticleComponentType.safeValueOf(
                    object.has("type") ? object.get("type").getAsString() : null);
            final ArticleContent content = type == null || type.getClazz() == null
                    ? new ArticleContent()
                    : (ArticleContent) context.deserialize(json, type.getClazz());
            content.type = type;
            return content;
        }
    }
}
