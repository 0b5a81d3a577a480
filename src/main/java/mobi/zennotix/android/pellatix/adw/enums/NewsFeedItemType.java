/*
 * Maps news feed item type names to the model class used for each item. Types with a null class,
 * such as AD, POLL or UNO, have no model class here, so callers must check before using it.
 * BREAKINGNEWS, DOSSIER and VIDEOCAROUSEL share ArticlesCollectionContainerItem. safeValueOf
 * resolves a name by exact, case-sensitive match and returns null rather than throwing.
 */
package mobi.zennotix.android.pellatix.adw.enums;

import androidx.annotation.Nullable;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.ArticlesCollectionContainerItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.CarouselContainerItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.NewContainerItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.DuoItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.TrioLeftItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.TrioRightItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock.ExternalContentBlock;

public enum NewsFeedItemType {
    AD(null),
    BREAKINGNEWS(ArticlesCollectionContainerItem.class),
    BREAKINGRELATED(null),
    CAROUSEL(CarouselContainerItem.class),
    DOSSIER(ArticlesCollectionContainerItem.class),
    DOSSIERRELATED(null),
    MOSTRECENT(NewContainerItem.class),
    MOSTRECENTITEM(null),
    POLL(null),
    RATING(null),
    UNO(null),
    DUO(DuoItem.class),
    TRIOLEFT(TrioLeftItem.class),
    TRIORIGHT(TrioRightItem.class),
    EVNOTIX(EvnoTix.class),
    EXTERNALCONTENTBLOCK(ExternalContentBlock.class),
    VIDEOCAROUSEL(ArticlesCollectionContainerItem.class),
    VARIANT(null);

    /**
     * Cached once so lookups don't copy the array on every call.
     */
    private static final NewsFeedItemType[] VALUES = NewsFeedItemType.values();
    private final Class<? extends AbstractNewsFeedItem> clazz;

    private NewsFeedItemType(Class<? extends AbstractNewsFeedItem> clazz) {
        this.clazz = clazz;
    }

    public final Class<? extends AbstractNewsFeedItem> getClazz() {
        return clazz;
    }

    @Nullable
    public static NewsFeedItemType safeValueOf(String name) {
        for (NewsFeedItemType type : VALUES) {
            if (type.name().equals(name))
                return type;
        }
        return null;
    }
}
