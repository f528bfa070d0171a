/*
 * Turns layout resource ids and view tags into binding objects for five layouts. A layout id is
 * first mapped to a local number from 1 to 5, and the view's tag must then match that layout's
 * expected tag string or an exception is thrown. getLayoutId maps a tag back to its resource id,
 * convertBrIdToString maps BR numbers back to names, and collectDependencies adds two further
 * mappers so their layouts resolve too. All lookup tables are static and filled once when the
 * class loads.
 */
package com.torbelor.read.saxoread;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbelor.read.saxoread.databinding.FragmentDebugEventsCollectionBindingImpl;
import com.torbelor.read.saxoread.databinding.FragmentSettingsBindingImpl;
import com.torbelor.read.saxoread.databinding.LayoutClickableRowBindingImpl;
import com.torbelor.read.saxoread.databinding.LayoutClickableSwitcherRowBindingImpl;
import com.torbelor.read.saxoread.databinding.LayoutExpandableRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTDEBUGEVENTSCOLLECTION = 1;

  private static final int LAYOUT_FRAGMENTSETTINGS = 2;

  private static final int LAYOUT_LAYOUTCLICKABLEROW = 3;

  private static final int LAYOUT_LAYOUTCLICKABLESWITCHERROW = 4;

  private static final int LAYOUT_LAYOUTEXPANDABLEROW = 5;

  /**
   * SparseIntArray.get returns 0 for an unknown key, which is why the local numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_events_collection, LAYOUT_FRAGMENTDEBUGEVENTSCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_clickable_row, LAYOUT_LAYOUTCLICKABLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_clickable_switcher_row, LAYOUT_LAYOUTCLICKABLESWITCHERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_expandable_row, LAYOUT_LAYOUTEXPANDABLEROW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is none of the five, so control skips to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout needs a tag to choose its binding, so a missing tag throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDEBUGEVENTSCOLLECTION: {
          // The match is exact: a fragment_debug_events_collection view with any other tag reaches
          // the throw below.
          if ("layout/fragment_debug_events_collection_0".equals(tag)) {
            return new FragmentDebugEventsCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_events_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLICKABLEROW: {
          if ("layout/layout_clickable_row_0".equals(tag)) {
            return new LayoutClickableRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_clickable_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLICKABLESWITCHERROW: {
          if ("layout/layout_clickable_switcher_row_0".equals(tag)) {
            return new LayoutClickableSwitcherRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_clickable_switcher_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXPANDABLEROW: {
          if ("layout/layout_expandable_row_0".equals(tag)) {
            return new LayoutExpandableRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_expandable_row is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so even a known id with a tagged first view ends at the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 11.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper and the com.torbelor.read.ui mapper, so bindings defined there
    // also resolve.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.torbelor.read.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by the same numbers as the BR constants, so each entry matches its constant.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "checked");
      sKeys.put(3, "isLoading");
      sKeys.put(4, "isWarning");
      sKeys.put(5, "itemSelector");
      sKeys.put(6, "languageAdapter");
      sKeys.put(7, "position");
      sKeys.put(8, "selector");
      sKeys.put(9, "themeAdapter");
      sKeys.put(10, "title");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Each key is a tag string that getDataBinder accepts, and its value is that tag's layout
   * resource.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_debug_events_collection_0", R.layout.fragment_debug_events_collection);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/layout_clickable_row_0", R.layout.layout_clickable_row);
      sKeys.put("layout/layout_clickable_switcher_row_0", R.layout.layout_clickable_switcher_row);
      sKeys.put("layout/layout_expandable_row_0", R.layout.layout_expandable_row);
    }
  }
}
