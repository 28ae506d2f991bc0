package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * group and container may be the same view, as inflate passes it twice.
 */
public final class ImageTextItemBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int viewType;

  public final Object group;

  public final Object container;

  public final TextView titleView;

  public final Object contentView;

  public final ToolbarCardBinding innerBinding;

  public final View imageView;

  public ImageTextItemBinding(ViewGroup group, ViewGroup container, View imageView,
      TextView titleView, View contentView, ToolbarCardBinding innerBinding, int viewType) {
    this.viewType = viewType;
    this.group = group;
    this.container = container;
    this.titleView = titleView;
    this.contentView = contentView;
    this.innerBinding = innerBinding;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    // viewType 0 expects group to be a ConstraintLayout; any other value expects a RelativeLayout.
    // A mismatch throws ClassCastException here.
    switch (viewType) {
      case 0:
        return (ConstraintLayout) group;
      case 1:
        return (RelativeLayout) group;
      default:
        return (RelativeLayout) group;
    }
  }

  public static ImageTextItemBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root's layout_ attributes are ignored and
    // the caller must add getRoot() to a parent itself.
    View view = inflater.inflate(2131492926, null, false);
    // The inflated root must be a RelativeLayout, matching the viewType 1 passed below.
    RelativeLayout group = (RelativeLayout) view;
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131296737;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297087;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131297138;
      RecyclerView contentView = ViewBindings.findChildViewById(view, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131297368;
      View innerRoot = ViewBindings.findChildViewById(view, id);
      if (innerRoot == null) {
        break missingId;
      }

      // Runs only after all four direct children were found.
      ToolbarCardBinding innerBinding = ToolbarCardBinding.bind(innerRoot);
      return new ImageTextItemBinding(group, group, imageView, titleView, contentView,
          innerBinding, 1);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // ---- The views under the names the device list, bind list and privacy screens use ----

  /** Layout 2131492926 (viewType 1): the list. */
  public RecyclerView getRecycleListView() {
    return (RecyclerView) contentView;
  }

  /** Layout 2131492926 (viewType 1): the tip shown when the list is empty. */
  public TextView getNotDataTipLayout() {
    return titleView;
  }

  /** Privacy layout (viewType 0): the row that deletes the gateways' cloud data. */
  public FrameLayout getActionLayout() {
    return (FrameLayout) imageView;
  }
}
