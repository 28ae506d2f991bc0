package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;

/**
 * Binding of area_device_list, the plain list screen (gateway list, area devices, groups, energy
 * lists): a toolbar card, the list and the "no data" tip.
 */
public final class AreaDeviceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The toolbar card; screens call it innerBinding, titleLayout or toolbarCard. */
  @NonNull
  public final ToolbarCardBinding innerBinding;

  @NonNull
  public final LinearLayout notDataTipLayout;

  @NonNull
  public final RecyclerView recycleListView;

  public AreaDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarCardBinding innerBinding, @NonNull LinearLayout notDataTipLayout,
      @NonNull RecyclerView recycleListView) {
    this.rootView = rootView;
    this.innerBinding = innerBinding;
    this.notDataTipLayout = notDataTipLayout;
    this.recycleListView = recycleListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The toolbar card, under the name the area device list uses. */
  @NonNull
  public ToolbarCardBinding getTitleLayout() {
    return innerBinding;
  }

  /** The toolbar card, under the name the group screens use. */
  @NonNull
  public ToolbarCardBinding getToolbarCard() {
    return innerBinding;
  }

  /** The toolbar card, under the name the energy lists use. */
  @NonNull
  public ToolbarCardBinding getToolbar() {
    return innerBinding;
  }

  @NonNull
  public static AreaDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.area_device_list, null, false));
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static AreaDeviceListBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.toolbar_view_045a;
      View toolbarView = ViewBindings.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarCardBinding toolbarCard = ToolbarCardBinding.bind(toolbarView);
      id = R.id.notDataTipLayout;
      LinearLayout notDataTipLayout = ViewBindings.findChildViewById(root, id);
      if (notDataTipLayout == null) {
        break missingId;
      }
      id = R.id.recycleListView;
      RecyclerView recycleListView = ViewBindings.findChildViewById(root, id);
      if (recycleListView == null) {
        break missingId;
      }
      return new AreaDeviceListBinding((LinearLayout) root, toolbarCard, notDataTipLayout,
          recycleListView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
