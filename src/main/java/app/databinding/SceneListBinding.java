/*
 * Wraps the scene list page: a layout whose root is a LinearLayout holding a RecyclerView and an
 * empty-state tip. inflate builds the view tree and hands it to bind, which finds the two
 * children. If either is absent, bind throws with the name of the missing id.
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
 * Binding of fragment_scene_list, the page of the scene and schedule lists inside the scene,
 * schedule and scene-device screens: the list and the tip shown when it is empty.
 */
public final class SceneListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout notDataTipLayout;

  @NonNull
  public final RecyclerView sceneFragmentRecyclerView;

  public SceneListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notDataTipLayout,
      @NonNull RecyclerView sceneFragmentRecyclerView) {
    this.rootView = rootView;
    this.notDataTipLayout = notDataTipLayout;
    this.sceneFragmentRecyclerView = sceneFragmentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets the parent's layout
    // parameters. attachToParent then adds it explicitly, which needs a non-null parent or throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static SceneListBinding bind(@NonNull View root) {
    // Keeps the id last looked up, so the throw below names the view that was missing.
    int id;
    missingId: {
      id = R.id.not_data_tip_layout;
      LinearLayout notDataTipLayout = ViewBindings.findChildViewById(root, id);
      if (notDataTipLayout == null) {
        break missingId;
      }
      id = R.id.scene_fragment_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new SceneListBinding((LinearLayout) root, notDataTipLayout, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
