/*
 * Lets DiffUtil compare two lists of item wrappers, treating items as the same entry when their
 * content ids are equal and as unchanged when their content hashes are also equal.
 */
package nl.garnolin.mcdpg.amalia.ui.recycler;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.BaseItemWrapper;

public class BaseDiffCallback extends DiffUtil.Callback {

    private List<BaseItemWrapper> oldData;
    private List<BaseItemWrapper> newData;

    public BaseDiffCallback(List<BaseItemWrapper> oldData, List<BaseItemWrapper> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Called only for pairs already matched by areItemsTheSame; unequal hashes make DiffUtil
        // report a change for that position and rebind it.
        return oldData.get(oldPosition).getContentHash().equals(newData.get(newPosition).getContentHash());
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Ids are compared with equals, so the old item's content id must be non-null.
        return oldData.get(oldPosition).getContentId().equals(newData.get(newPosition).getContentId());
    }

    @Override
    public int getNewListSize() {
        return newData.size();
    }

    @Override
    public int getOldListSize() {
        return oldData.size();
    }
}
