package mobi.zennotix.android.common.utils.models;

/**
 * Common base of the library models (the gallery's pictures).
 */
public class BaseModel {

    public BaseModel() {
    }
}
