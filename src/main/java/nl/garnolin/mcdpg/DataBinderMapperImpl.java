package nl.garnolin.mcdpg;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.ui.databinding.McdpgDialogBaseBindingImpl;
import nl.garnolin.mcdpg.databinding.AdRendererBindingImpl;
import nl.garnolin.mcdpg.databinding.AdSkinEmbedBindingImpl;
import nl.garnolin.mcdpg.databinding.AdSkinVideoV2BindingImpl;

/**
 * Maps the media SDK's data-binding layouts (the ad renderer, the ad skins and the base dialog) to
 * their binding classes; any other layout has no binding here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.mcdpg_ad_renderer_container) {
            return new AdRendererBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_ad_skin_embed) {
            return new AdSkinEmbedBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_ad_skin_video_v2) {
            return new AdSkinVideoV2BindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_dialog_base) {
            return new McdpgDialogBaseBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a merge root, so there is never more than one root view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
