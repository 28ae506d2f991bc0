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
 * A list screen (R.layout.area_device_list): a toolbar card, a "no data" tip and a RecyclerView.
 */
public final class AreaDeviceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarCardBinding toolbarCard;

  @NonNull
  public final View notDataTipLayout;

  @NonNull
  public final RecyclerView recycleListView;

  public AreaDeviceListBinding(@NonNull LinearLayout rootView, @NonNull ToolbarCardBinding toolbarCard,
      @NonNull View notDataTipLayout, @NonNull RecyclerView recycleListView) {
    this.rootView = rootView;
    this.toolbarCard = toolbarCard;
    this.notDataTipLayout = notDataTipLayout;
    this.recycleListView = recycleListView;
  }

  @NonNull
  public static AreaDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.area_device_list, null, false));
  }

  /** Finds the views by id; a missing one ends in a NullPointerException that names it. */
  @NonNull
  public static AreaDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarCard;
      View toolbarCard = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCard == null) {
        break missingId;
      }
      id = R.id.notDataTipLayout;
      View notDataTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (notDataTipLayout == null) {
        break missingId;
      }
      id = R.id.recycleListView;
      RecyclerView recycleListView = ViewBindings.findChildViewById(rootView, id);
      if (recycleListView == null) {
        break missingId;
      }
      return new AreaDeviceListBinding((LinearLayout) rootView, ToolbarCardBinding.bind(toolbarCard),
          notDataTipLayout, recycleListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
