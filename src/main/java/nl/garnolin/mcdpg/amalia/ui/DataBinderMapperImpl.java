package nl.garnolin.mcdpg.amalia.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.ui.databinding.McdpgDialogBaseBindingImpl;

/**
 * The data-binding mapper of the media SDK's UI module, which the video UI's mapper collects: its
 * one layout, the base dialog, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.mcdpg_dialog_base) {
            return new McdpgDialogBaseBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
