/*
 * Gives the tab fragments typed access to their title bar, tips banner and list, either by
 * inflating fragment_recycler_view or by binding an existing tree. inflate always passes the tree
 * to bind, which checks the five ids in order and throws on the first one missing. The two getters
 * return the same objects as the toolbar and tipsClose fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.CustomToolbar;

/**
 * Binding of fragment_recycler_view, the layout of the area, scene and schedule tabs: a title bar,
 * a closable tips banner and the list.
 */
public final class FragmentRecyclerViewBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root either way.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  @NonNull
  public final TextView tipsClose;

  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final CustomToolbar toolbar;

  public FragmentRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentRecyclerView, @NonNull TextView tipsClose,
      @NonNull TextView tipsContent, @NonNull LinearLayout tipsLayout,
      @NonNull CustomToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.tipsClose = tipsClose;
    this.tipsContent = tipsContent;
    this.tipsLayout = tipsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The title bar; the area and scene tabs call it titleBar, the schedule tab toolbar. */
  @NonNull
  public CustomToolbar getTitleBar() {
    return toolbar;
  }

  /** The tips banner's close button, under the name the scene tab uses. */
  @NonNull
  public TextView getTipsCloseButton() {
    return tipsClose;
  }

  @NonNull
  public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent, when given, only supplies layout
    // params. The view is then added explicitly, and bind runs after that.
    View root = inflater.inflate(R.layout.fragment_recycler_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static FragmentRecyclerViewBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.fragment_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tips_close;
      TextView tipsClose = ViewBindings.findChildViewById(root, id);
      if (tipsClose == null) {
        break missingId;
      }
      id = R.id.tips_content;
      TextView tipsContent = ViewBindings.findChildViewById(root, id);
      if (tipsContent == null) {
        break missingId;
      }
      id = R.id.tips_layout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(root, id);
      if (tipsLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentRecyclerViewBinding((LinearLayout) root, recyclerView, tipsClose,
          tipsContent, tipsLayout, toolbar);
    }
    // If, say, tips_content is missing, the fragment_recycler_view and tips_close lookups have
    // already passed, and id holds R.id.tips_content, so the message names that entry. tips_layout
    // and toolbar are never checked.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
