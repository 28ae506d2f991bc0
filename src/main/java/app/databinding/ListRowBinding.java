package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by several layouts; {@link #variant} tells which one was bound.
 */
public final class ListRowBinding implements ViewBinding {
  /**
   * Supplied by the caller and never checked. getRoot returns rootView for any value, so it only
   * guides how callers read contentView.
   */
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Typed Object, though a View is passed in. Its concrete type depends on the layout, so cast it
   * only after checking variant.
   */
  @NonNull
  public final Object contentView;

  @NonNull
  public final ToolbarCardBinding cardBinding;

  public ListRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull View contentView,
      @NonNull ToolbarCardBinding cardBinding, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.contentView = contentView;
    this.cardBinding = cardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    int variant = this.variant;
    switch (variant) {
      case 0: {
        LinearLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
      default: {
        LinearLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
    }
  }
}
