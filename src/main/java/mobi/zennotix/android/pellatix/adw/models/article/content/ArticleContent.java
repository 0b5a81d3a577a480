package mobi.zennotix.android.pellatix.adw.models.article.content;

/**
 * Base of the content of one article component, parsed from the component's JSON into the class
 * that its ArticleComponentType names. Two contents can only be equal when their classes are.
 */
public abstract class ArticleContent {

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
