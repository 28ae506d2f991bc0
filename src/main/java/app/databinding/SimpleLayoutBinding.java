package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Every viewType resolves to the same layout field, so the root never depends on viewType.
 * contentView (the screen's main view) and detailView (the view beside it) are stored as Object
 * and need a cast.
 */
public final class SimpleLayoutBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int viewType;

  public final LinearLayout layout;

  public final Object contentView;

  public final Object detailView;

  public final ToolbarCardBinding innerBinding;

  public SimpleLayoutBinding(LinearLayout layout, ViewGroup group, View view,
      ToolbarCardBinding innerBinding, int viewType) {
    this.viewType = viewType;
    this.layout = layout;
    this.contentView = group;
    this.detailView = view;
    this.innerBinding = innerBinding;
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0:
        return getLayout();
      case 1:
        return getLayout();
      default:
        return getLayout();
    }
  }

  public LinearLayout getLayout() {
    switch (viewType) {
      case 0:
        return layout;
      case 1:
        return layout;
      default:
        return layout;
    }
  }
}
