/*
 * An abstract group item with no members of its own, the common parent of TrioLeftItem and
 * TrioRightItem.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

public abstract class AbstractTrioItem extends GroupItem {

    public AbstractTrioItem() {

        super();
    }
}
