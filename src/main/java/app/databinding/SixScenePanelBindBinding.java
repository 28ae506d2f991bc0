/*
 * Gives typed access to the views of the six-scene panel layout. `inflate` inflates the layout
 * with no parent and hands the result to `bind`, so both paths build the object the same way.
 * `bind` looks up every required view in a fixed order: the toolbar first, wrapped by
 * `ToolbarCardBinding.bind`, then frame and text for scenes 1 to 6, then the device row. The first
 * id that is not found stops the lookups and is reported by resource name. Once an instance
 * exists, every public field holds a view that was found, so callers can use them without null
 * checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;

/**
 * The six-scene panel screen (activity_six_scene_panel_bind): the toolbar card, one row per scene
 * key (frame and the name of the scene it holds) and the row of the device the panel is bound to.
 */
public final class SixScenePanelBindBinding implements ViewBinding {
  /**
   * The view `bind` was given, kept as its `LinearLayout` type so `getRoot` can return it without
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under `six_scene_panel_toolbar`, so that view's own children are reached
   * through this nested binding.
   */
  @NonNull
  public final ToolbarCardBinding toolbarCard;

  /**
   * Each scene key is a pair: a frame (the tappable row) and a text view inside it that shows the
   * name of the scene the key holds. The numbers 1 to 6 follow the layout ids one for one.
   */
  @NonNull
  public final FrameLayout scene1Frame;

  @NonNull
  public final TextView scene1Tv;

  @NonNull
  public final FrameLayout scene2Frame;

  @NonNull
  public final TextView scene2Tv;

  @NonNull
  public final FrameLayout scene3Frame;

  @NonNull
  public final TextView scene3Tv;

  @NonNull
  public final FrameLayout scene4Frame;

  @NonNull
  public final TextView scene4Tv;

  @NonNull
  public final FrameLayout scene5Frame;

  @NonNull
  public final TextView scene5Tv;

  @NonNull
  public final FrameLayout scene6Frame;

  @NonNull
  public final TextView scene6Tv;

  /**
   * The row of the device the panel is bound to, with `deviceTv` showing its name. It is found
   * after all six scene rows.
   */
  @NonNull
  public final FrameLayout deviceFrame;

  @NonNull
  public final TextView deviceTv;

  /**
   * Private, so every instance comes from `bind`, which has checked each argument for null first.
   */
  private SixScenePanelBindBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarCardBinding toolbarCard,
      @NonNull FrameLayout scene1Frame, @NonNull TextView scene1Tv,
      @NonNull FrameLayout scene2Frame, @NonNull TextView scene2Tv,
      @NonNull FrameLayout scene3Frame, @NonNull TextView scene3Tv,
      @NonNull FrameLayout scene4Frame, @NonNull TextView scene4Tv,
      @NonNull FrameLayout scene5Frame, @NonNull TextView scene5Tv,
      @NonNull FrameLayout scene6Frame, @NonNull TextView scene6Tv,
      @NonNull FrameLayout deviceFrame, @NonNull TextView deviceTv) {
    this.rootView = rootView;
    this.toolbarCard = toolbarCard;
    this.scene1Frame = scene1Frame;
    this.scene1Tv = scene1Tv;
    this.scene2Frame = scene2Frame;
    this.scene2Tv = scene2Tv;
    this.scene3Frame = scene3Frame;
    this.scene3Tv = scene3Tv;
    this.scene4Frame = scene4Frame;
    this.scene4Tv = scene4Tv;
    this.scene5Frame = scene5Frame;
    this.scene5Tv = scene5Tv;
    this.scene6Frame = scene6Frame;
    this.scene6Tv = scene6Tv;
    this.deviceFrame = deviceFrame;
    this.deviceTv = deviceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SixScenePanelBindBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and without attaching, so the caller must add
    // `getRoot()` to a container itself. The root's layout params are not resolved against a
    // parent here.
    return bind(inflater.inflate(R.layout.activity_six_scene_panel_bind, null, false));
  }

  /** A missing view ends in a NullPointerException that names its id. */
  @NonNull
  public static SixScenePanelBindBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. After a `break`, it is exactly the id that was
    // missing, and the error message names that id.
    int id;
    // A labelled block: a `break` anywhere in it jumps straight to the error code below it, and
    // reaching the end means every view was found.
    missingId: {
      id = R.id.six_scene_panel_toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarCardBinding toolbarCard = ToolbarCardBinding.bind(toolbarView);
      id = R.id.scene1Frame;
      FrameLayout scene1Frame = ViewBindings.findChildViewById(rootView, id);
      if (scene1Frame == null) {
        break missingId;
      }
      id = R.id.scene1Tv;
      TextView scene1Tv = ViewBindings.findChildViewById(rootView, id);
      if (scene1Tv == null) {
        break missingId;
      }
      id = R.id.scene2Frame;
      FrameLayout scene2Frame = ViewBindings.findChildViewById(rootView, id);
      if (scene2Frame == null) {
        break missingId;
      }
      id = R.id.scene2Tv;
      TextView scene2Tv = ViewBindings.findChildViewById(rootView, id);
      if (scene2Tv == null) {
        break missingId;
      }
      id = R.id.scene3Frame;
      FrameLayout scene3Frame = ViewBindings.findChildViewById(rootView, id);
      if (scene3Frame == null) {
        break missingId;
      }
      id = R.id.scene3Tv;
      TextView scene3Tv = ViewBindings.findChildViewById(rootView, id);
      if (scene3Tv == null) {
        break missingId;
      }
      id = R.id.scene4Frame;
      FrameLayout scene4Frame = ViewBindings.findChildViewById(rootView, id);
      if (scene4Frame == null) {
        break missingId;
      }
      id = R.id.scene4Tv;
      TextView scene4Tv = ViewBindings.findChildViewById(rootView, id);
      if (scene4Tv == null) {
        break missingId;
      }
      id = R.id.scene5Frame;
      FrameLayout scene5Frame = ViewBindings.findChildViewById(rootView, id);
      if (scene5Frame == null) {
        break missingId;
      }
      id = R.id.scene5Tv;
      TextView scene5Tv = ViewBindings.findChildViewById(rootView, id);
      if (scene5Tv == null) {
        break missingId;
      }
      id = R.id.scene6Frame;
      FrameLayout scene6Frame = ViewBindings.findChildViewById(rootView, id);
      if (scene6Frame == null) {
        break missingId;
      }
      id = R.id.scene6Tv;
      TextView scene6Tv = ViewBindings.findChildViewById(rootView, id);
      if (scene6Tv == null) {
        break missingId;
      }
      id = R.id.deviceFrame;
      FrameLayout deviceFrame = ViewBindings.findChildViewById(rootView, id);
      if (deviceFrame == null) {
        break missingId;
      }
      id = R.id.deviceTv;
      TextView deviceTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTv == null) {
        break missingId;
      }
      // The root is cast to `LinearLayout`. A root of any other type ends in a ClassCastException
      // here, after all the id lookups have passed.
      return new SixScenePanelBindBinding((LinearLayout) rootView, toolbarCard,
          scene1Frame, scene1Tv, scene2Frame, scene2Tv, scene3Frame, scene3Tv, scene4Frame, scene4Tv, scene5Frame, scene5Tv, scene6Frame, scene6Tv, deviceFrame, deviceTv);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
