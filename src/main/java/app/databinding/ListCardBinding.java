package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

  // ---- bind: the device search result layout as the green power device picker inflates it ----
  /** The toolbar card, under the name the green power picker uses. */
  @NonNull
  public ToolbarCardBinding getTitleBarBinding() {
    return cardBinding;
  }

  /**
   * Inflates the device search result layout (0x7f0c0028) with no parent and binds its list and
   * toolbar card. The first missing view is named in the NullPointerException.
   */
  @NonNull
  public static ListCardBinding inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(2131492904, null, false);
    int id;
    missingId: {
      id = 2131297235;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = 2131297370;
      View toolbarView = ViewBindings.findChildViewById(view, id);
      if (toolbarView == null) {
        break missingId;
      }
      return new ListCardBinding((ConstraintLayout) view, recyclerView, ToolbarCardBinding.bind(toolbarView));
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
