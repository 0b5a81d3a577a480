package mobi.zennotix.android.common.utils;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether both lists hold equal items in the same order; two nulls are equal.
     */
    public static boolean areEqual(final List<?> first, final List<?> second) {
        return first == null ? second == null : first.equals(second);
    }
}
