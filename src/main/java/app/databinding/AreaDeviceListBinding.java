/*
 * Gives the device list screens typed access to a toolbar card, a RecyclerView and an empty-list
 * tip. inflate creates the tree from activity_area_device_list and passes it to bind. bind looks
 * up the three by id and binds the card through ToolbarCardBinding.bind. The constructor then
 * stores the one card binding under three field names.
 */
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
 * Binding of activity_area_device_list: a toolbar card, the list and the tip shown while the list
 * is empty. The screens that use it call the toolbar card titleLayout, toolbarCard or innerBinding;
 * all three are the same binding.
 */
public final class AreaDeviceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarCardBinding titleLayout;

  @NonNull
  public final ToolbarCardBinding toolbarCard;

  @NonNull
  public final ToolbarCardBinding innerBinding;

  @NonNull
  public final RecyclerView recycleListView;

  @NonNull
  public final LinearLayout notDataTipLayout;

  /**
   * Takes a single card binding and fans it out to the three toolbar fields.
   */
  public AreaDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarCardBinding titleLayout, @NonNull RecyclerView recycleListView,
      @NonNull LinearLayout notDataTipLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    // All three toolbar fields hold one object, so a change made through any of them shows through
    // the others.
    this.toolbarCard = titleLayout;
    this.innerBinding = titleLayout;
    this.recycleListView = recycleListView;
    this.notDataTipLayout = notDataTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching while parent still supplies layout params; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_area_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static AreaDeviceListBinding bind(@NonNull View root) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.title_layout;
      View titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }
      // The card is bound as soon as its root is found, before the list and tip lookups run.
      ToolbarCardBinding titleLayout = ToolbarCardBinding.bind(titleView);

      id = R.id.recycle_list_view;
      RecyclerView recycleListView = ViewBindings.findChildViewById(root, id);
      if (recycleListView == null) {
        break missingId;
      }

      id = R.id.not_data_tip_layout;
      LinearLayout notDataTipLayout = ViewBindings.findChildViewById(root, id);
      if (notDataTipLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new AreaDeviceListBinding((LinearLayout) root, titleLayout, recycleListView,
          notDataTipLayout);
    }
    // The numeric id becomes its resource name so the exception message says which view was
    // missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
