package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;

/**
 * Binding of area_device_list, the layout of the list screens (energy devices, fault list,
 * gateways, groups, area devices): a toolbar card, the list and a tip shown when it is empty.
 */
public final class AreaDeviceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout notDataTipLayout;

  @NonNull
  public final RecyclerView recycleListView;

  @NonNull
  public final ToolbarCardBinding toolbarCard;

  public AreaDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notDataTipLayout, @NonNull RecyclerView recycleListView,
      @NonNull ToolbarCardBinding toolbarCard) {
    this.rootView = rootView;
    this.notDataTipLayout = notDataTipLayout;
    this.recycleListView = recycleListView;
    this.toolbarCard = toolbarCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The toolbar card, under the name some screens use. */
  @NonNull
  public ToolbarCardBinding getInnerBinding() {
    return toolbarCard;
  }

  /** The toolbar card, under the name other screens use. */
  @NonNull
  public ToolbarCardBinding getTitleLayout() {
    return toolbarCard;
  }

  @NonNull
  public static AreaDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static AreaDeviceListBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.not_data_tip_layout;
      LinearLayout notDataTipLayout = ViewBindings.findChildViewById(root, id);
      if (notDataTipLayout == null) {
        break missingId;
      }
      id = R.id.recycle_list_view;
      RecyclerView recycleListView = ViewBindings.findChildViewById(root, id);
      if (recycleListView == null) {
        break missingId;
      }
      id = R.id.toolbar_view_045a;
      View toolbarView = ViewBindings.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarCardBinding toolbarCard = ToolbarCardBinding.bind(toolbarView);
      return new AreaDeviceListBinding((LinearLayout) root, notDataTipLayout, recycleListView,
          toolbarCard);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
