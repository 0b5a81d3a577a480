/*
 * Creates the mini player binding by looking each view up by id in the inflated root and casting
 * it to its field's type, then tagging the root. There are no variables or observed fields, so the
 * binding methods are empty and setVariable rejects every id.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;

/**
 * Finds the views of McdpgViewPodcastMiniplayerBinding by id; its layout binds no variables.
 */
public class McdpgViewPodcastMiniplayerBindingImpl extends McdpgViewPodcastMiniplayerBinding {

    public McdpgViewPodcastMiniplayerBindingImpl(@Nullable Object bindingComponent, View root) {
        // A missing id leaves its field null; a view of another class at that id makes its cast
        // throw.
        super(bindingComponent, root, 0
            , (nl.garnolin.mcdpg.amalia.podcast.ui.view.AudioIndicator) root.findViewById(R.id.audio_indicator)
            , (android.widget.ImageView) root.findViewById(R.id.background)
            , (android.widget.FrameLayout) root.findViewById(R.id.loading_container)
            , (androidx.cardview.widget.CardView) root.findViewById(R.id.miniplayer)
            , (android.widget.ImageView) root.findViewById(R.id.thumb)
            );
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
