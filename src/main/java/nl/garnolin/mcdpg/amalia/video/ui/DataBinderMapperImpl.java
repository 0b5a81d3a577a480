/*
 * Connects the module's twelve data-bound layouts to their generated binding classes. Two lookups
 * are kept in step: INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local id from 1 to 12,
 * and InnerLayoutIdLookup turns a root tag string back into the R.layout id. getDataBinder first
 * converts the resource id, then checks that the root view's tag matches the expected string
 * before it builds the matching *BindingImpl. Layouts this mapper does not know get null or 0, and
 * collectDependencies lists further mappers that can cover them.
 */
package nl.garnolin.mcdpg.amalia.video.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgAdVideoviewContainerBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinDefaultBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinVideoV2BindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinZiggoBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgControlledVideoviewContainerBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgControlsContainerAmaliaBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgControlsPreviewAmaliaBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgMinifiedControlsAmaliaBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgPipControlsAmaliaBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgPipVideoviewContainerBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgPreviewVideoviewContainerBindingImpl;
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgVideoviewContainerBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0 can mean "not one of this module's layouts", because
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final int LAYOUT_MCDPGADVIDEOVIEWCONTAINER = 1;

  private static final int LAYOUT_MCDPGCONTENTCONTROLSSKINDEFAULT = 2;

  private static final int LAYOUT_MCDPGCONTENTCONTROLSSKINVIDEOV2 = 3;

  private static final int LAYOUT_MCDPGCONTENTCONTROLSSKINZIGGO = 4;

  private static final int LAYOUT_MCDPGCONTROLLEDVIDEOVIEWCONTAINER = 5;

  private static final int LAYOUT_MCDPGCONTROLSCONTAINERAMALIA = 6;

  private static final int LAYOUT_MCDPGCONTROLSPREVIEWAMALIA = 7;

  private static final int LAYOUT_MCDPGMINIFIEDCONTROLSAMALIA = 8;

  private static final int LAYOUT_MCDPGPIPCONTROLSAMALIA = 9;

  private static final int LAYOUT_MCDPGPIPVIDEOVIEWCONTAINER = 10;

  private static final int LAYOUT_MCDPGPREVIEWVIDEOVIEWCONTAINER = 11;

  private static final int LAYOUT_MCDPGVIDEOVIEWCONTAINER = 12;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The capacity of 12 equals
   * the number of put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Every layout added here also needs a local constant, a switch case in getDataBinder and a
    // tag entry in InnerLayoutIdLookup, or the lookups fall out of step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_ad_videoview_container, LAYOUT_MCDPGADVIDEOVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_content_controls_skin_default, LAYOUT_MCDPGCONTENTCONTROLSSKINDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_content_controls_skin_video_v2, LAYOUT_MCDPGCONTENTCONTROLSSKINVIDEOV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_content_controls_skin_ziggo, LAYOUT_MCDPGCONTENTCONTROLSSKINZIGGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_controlled_videoview_container, LAYOUT_MCDPGCONTROLLEDVIDEOVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_controls_container_amalia, LAYOUT_MCDPGCONTROLSCONTAINERAMALIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_controls_preview_amalia, LAYOUT_MCDPGCONTROLSPREVIEWAMALIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_minified_controls_amalia, LAYOUT_MCDPGMINIFIEDCONTROLSAMALIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_pip_controls_amalia, LAYOUT_MCDPGPIPCONTROLSAMALIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_pip_videoview_container, LAYOUT_MCDPGPIPVIDEOVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_preview_videoview_container, LAYOUT_MCDPGPREVIEWVIDEOVIEWCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_videoview_container, LAYOUT_MCDPGVIDEOVIEWCONTAINER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first mapper comes from the androidx data-binding base adapters library, and the other
    // two are the mappers of the two other packages named here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new nl.garnolin.mcdpg.DataBinderMapperImpl());
    result.add(new nl.garnolin.mcdpg.amalia.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // If layoutId belongs to another module, the lookup yields 0, the if is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The generated root layout carries a tag naming its layout, and that tag is the only check
      // that the inflated view really came from the expected XML.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case first checks the tag against one exact string, then either builds the matching
      // binding or throws. No case falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_MCDPGADVIDEOVIEWCONTAINER: {
          // The match must be exact, so a tag built from any other layout name reaches the
          // IllegalArgumentException below and never builds the wrong binding class.
          if ("layout/mcdpg_ad_videoview_container_0".equals(tag)) {
            return new McdpgAdVideoviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_ad_videoview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGCONTENTCONTROLSSKINDEFAULT: {
          if ("layout/mcdpg_content_controls_skin_default_0".equals(tag)) {
            return new McdpgContentControlsSkinDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_content_controls_skin_default is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGCONTENTCONTROLSSKINVIDEOV2: {
          if ("layout/mcdpg_content_controls_skin_video_v2_0".equals(tag)) {
            return new McdpgContentControlsSkinVideoV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_content_controls_skin_video_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGCONTENTCONTROLSSKINZIGGO: {
          if ("layout/mcdpg_content_controls_skin_ziggo_0".equals(tag)) {
            return new McdpgContentControlsSkinZiggoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_content_controls_skin_ziggo is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGCONTROLLEDVIDEOVIEWCONTAINER: {
          if ("layout/mcdpg_controlled_videoview_container_0".equals(tag)) {
            return new McdpgControlledVideoviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_controlled_videoview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGCONTROLSCONTAINERAMALIA: {
          if ("layout/mcdpg_controls_container_amalia_0".equals(tag)) {
            return new McdpgControlsContainerAmaliaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_controls_container_amalia is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGCONTROLSPREVIEWAMALIA: {
          if ("layout/mcdpg_controls_preview_amalia_0".equals(tag)) {
            return new McdpgControlsPreviewAmaliaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_controls_preview_amalia is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGMINIFIEDCONTROLSAMALIA: {
          if ("layout/mcdpg_minified_controls_amalia_0".equals(tag)) {
            return new McdpgMinifiedControlsAmaliaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_minified_controls_amalia is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGPIPCONTROLSAMALIA: {
          if ("layout/mcdpg_pip_controls_amalia_0".equals(tag)) {
            return new McdpgPipControlsAmaliaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_pip_controls_amalia is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGPIPVIDEOVIEWCONTAINER: {
          if ("layout/mcdpg_pip_videoview_container_0".equals(tag)) {
            return new McdpgPipVideoviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_pip_videoview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGPREVIEWVIDEOVIEWCONTAINER: {
          if ("layout/mcdpg_preview_videoview_container_0".equals(tag)) {
            return new McdpgPreviewVideoviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_preview_videoview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_MCDPGVIDEOVIEWCONTAINER: {
          if ("layout/mcdpg_videoview_container_0".equals(tag)) {
            return new McdpgVideoviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mcdpg_videoview_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, that is, when the resource id is not one of the twelve
    // layouts registered above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is handled here before the HashMap lookup, so it gives 0 the same way an unknown
    // tag does.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/mcdpg_videoview_container_0" gives R.layout.mcdpg_videoview_container.
    // Any tag not in the map gives null, which is turned into 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array gives null before views[0] is read, so it never throws an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For one of the twelve known layouts, a first view with no tag still throws. With a tag, or
    // with an unknown layout, this overload returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id other than 0, 1 or 2
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Ties the numeric variable ids used by these bindings to their names. Id 0 is the "_all" entry,
   * and ids 1 and 2 are the two named variables.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "holder");
      sKeys.put(2, "wrapper");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Turns a root tag string back into its R.layout id for getLayoutId. The twelve keys are the
   * same strings that getDataBinder compares against.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/mcdpg_ad_videoview_container_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_ad_videoview_container);
      sKeys.put("layout/mcdpg_content_controls_skin_default_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_content_controls_skin_default);
      sKeys.put("layout/mcdpg_content_controls_skin_video_v2_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_content_controls_skin_video_v2);
      sKeys.put("layout/mcdpg_content_controls_skin_ziggo_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_content_controls_skin_ziggo);
      sKeys.put("layout/mcdpg_controlled_videoview_container_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_controlled_videoview_container);
      sKeys.put("layout/mcdpg_controls_container_amalia_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_controls_container_amalia);
      sKeys.put("layout/mcdpg_controls_preview_amalia_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_controls_preview_amalia);
      sKeys.put("layout/mcdpg_minified_controls_amalia_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_minified_controls_amalia);
      sKeys.put("layout/mcdpg_pip_controls_amalia_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_pip_controls_amalia);
      sKeys.put("layout/mcdpg_pip_videoview_container_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_pip_videoview_container);
      sKeys.put("layout/mcdpg_preview_videoview_container_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_preview_videoview_container);
      sKeys.put("layout/mcdpg_videoview_container_0", nl.garnolin.mcdpg.amalia.video.ui.R.layout.mcdpg_videoview_container);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
