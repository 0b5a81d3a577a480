/*
 * Builds the embed binding from an inflated root view: each field is looked up by id, cast to its
 * declared type, and the root is then tagged. With no variables and no observed fields, every
 * binding method does nothing or returns false.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;

/**
 * Finds the views of McdpgViewPodcastEmbedBinding by id; its layout binds no variables.
 */
public class McdpgViewPodcastEmbedBindingImpl extends McdpgViewPodcastEmbedBinding {

    public McdpgViewPodcastEmbedBindingImpl(@Nullable Object bindingComponent, View root) {
        // findViewById gives null for an id absent from the root, leaving that field null; a view
        // of another class at that id makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) root.findViewById(R.id.background_image)
            , (android.view.View) root.findViewById(R.id.hotspot)
            , (android.widget.ImageView) root.findViewById(R.id.play_pause)
            , (android.view.View) root.findViewById(R.id.progress_bar)
            , (android.widget.TextView) root.findViewById(R.id.subtitle)
            , (android.widget.ImageView) root.findViewById(R.id.thumbnail)
            , (android.view.View) root.findViewById(R.id.thumbnail_shader)
            , (android.widget.TextView) root.findViewById(R.id.title)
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
