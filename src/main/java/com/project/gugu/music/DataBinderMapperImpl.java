/*
 * Maps layout resource ids and root-view tags to the generated binding classes for five layouts in
 * this module. getDataBinder translates a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the view's tag is the exact "layout/<name>_0" string, and
 * constructs the matching binding. getLayoutId does the reverse lookup from tag to resource id,
 * and convertBrIdToString turns binding variable ids into names. The library's base-adapters
 * mapper is returned as the one dependency.
 */
package com.project.gugu.music;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.databinding.ActivityPlaylistMusicManagerBindingImpl;
import com.project.gugu.music.databinding.AdItemNormalListLayoutBindingImpl;
import com.project.gugu.music.databinding.BaseListFragBindingImpl;
import com.project.gugu.music.databinding.FragmentMyMusicBindingImpl;
import com.project.gugu.music.databinding.ItemCollectGroupLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys used only as switch labels below; they are never exposed as resource ids.
   */
  private static final int LAYOUT_ACTIVITYPLAYLISTMUSICMANAGER = 1;

  private static final int LAYOUT_ADITEMNORMALLISTLAYOUT = 2;

  private static final int LAYOUT_BASELISTFRAG = 3;

  private static final int LAYOUT_FRAGMENTMYMUSIC = 4;

  private static final int LAYOUT_ITEMCOLLECTGROUPLAYOUT = 6;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants must stay positive.
   * Here 0 means the layout is not one of this module's five.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Keys are R.layout resource ints and values are the local constants, so each of the five
    // layouts resolves to a distinct positive switch key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.gugu.music.R.layout.activity_playlist_music_manager, LAYOUT_ACTIVITYPLAYLISTMUSICMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.gugu.music.R.layout.ad_item_normal_list_layout, LAYOUT_ADITEMNORMALLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.gugu.music.R.layout.base_list_frag, LAYOUT_BASELISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.gugu.music.R.layout.fragment_my_music, LAYOUT_FRAGMENTMYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.project.gugu.music.R.layout.item_collect_group_layout, LAYOUT_ITEMCOLLECTGROUPLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module gives 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is written into the root view by the generated layout; a missing tag fails fast
      // rather than building a binding for an unrecognised view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPLAYLISTMUSICMANAGER: {
          // The tag must match exactly, so a layout variant with a different suffix is rejected
          // with IllegalArgumentException rather than bound to the wrong class.
          if ("layout/activity_playlist_music_manager_0".equals(tag)) {
            return new ActivityPlaylistMusicManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playlist_music_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ADITEMNORMALLISTLAYOUT: {
          if ("layout/ad_item_normal_list_layout_0".equals(tag)) {
            return new AdItemNormalListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_item_normal_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELISTFRAG: {
          if ("layout/base_list_frag_0".equals(tag)) {
            return new BaseListFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_list_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYMUSIC: {
          if ("layout/fragment_my_music_0".equals(tag)) {
            return new FragmentMyMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECTGROUPLAYOUT: {
          if ("layout/item_collect_group_layout_0".equals(tag)) {
            return new ItemCollectGroupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collect_group_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so a known layout whose first view is tagged still ends up
      // returning null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/base_list_frag_0" yields R.layout.base_list_frag; a null or unknown tag
    // yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 have names; any other id gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The index is the binding variable id; "viewModel" and "viewmodel" are separate entries with
     * ids 4 and 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "groupItem");
      sKeys.put(2, "item");
      sKeys.put(3, "nativeAd");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same five layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_playlist_music_manager_0", com.project.gugu.music.R.layout.activity_playlist_music_manager);
      sKeys.put("layout/ad_item_normal_list_layout_0", com.project.gugu.music.R.layout.ad_item_normal_list_layout);
      sKeys.put("layout/base_list_frag_0", com.project.gugu.music.R.layout.base_list_frag);
      sKeys.put("layout/fragment_my_music_0", com.project.gugu.music.R.layout.fragment_my_music);
      sKeys.put("layout/item_collect_group_layout_0", com.project.gugu.music.R.layout.item_collect_group_layout);
    }
  }
}
