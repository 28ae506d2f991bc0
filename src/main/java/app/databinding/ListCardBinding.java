package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root holding a RecyclerView and a nested toolbar card. getRoot
 * returns that root.
 */
public final class ListCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarCardBinding cardBinding;

  public ListCardBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarCardBinding cardBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.cardBinding = cardBinding;
    this.searchDeviceResultRecycleView = recyclerView;
  }

  /** The list, under the name the device search result screen uses. */
  @NonNull
  public final RecyclerView searchDeviceResultRecycleView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
