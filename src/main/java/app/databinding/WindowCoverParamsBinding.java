/*
 * Gives typed access to the curtain-option views of the device parameter screen. There is no
 * `inflate`: `bind` is given a view hierarchy that already exists and looks up six ids inside it,
 * in a fixed order. The first id that is missing is reported by resource name in a
 * NullPointerException. The root is kept only as a plain `View`, so it can be any view whose
 * descendants carry these ids.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * The curtain-options section of the device parameter screen, bound on that screen's root.
 */
public final class WindowCoverParamsBinding implements ViewBinding {
  /**
   * The view passed to `bind`. It is not the options layout itself, which is found separately by
   * id.
   */
  @NonNull
  private final View rootView;

  /**
   * The container of the curtain options, so callers can show or hide the whole section through
   * this one view.
   */
  @NonNull
  public final LinearLayout deviceSetWindowCoverParamsLayout;

  /**
   * The row of the length-reset action. The text view found next belongs to the same action.
   */
  @NonNull
  public final FrameLayout resetWindowCoverLengthFL;

  @NonNull
  public final TextView resetWindowCoverLengthTv;

  @NonNull
  public final FrameLayout windowCoverOpenHandPullFL;

  /**
   * One switch for hand-pull opening and one for reverse direction. Only the hand-pull option has
   * its own frame in this binding.
   */
  @NonNull
  public final FixIOSSwitch windowCoverOpenHandPullFS;

  @NonNull
  public final FixIOSSwitch windowCoverOpenReverseFS;

  private WindowCoverParamsBinding(@NonNull View rootView, @NonNull LinearLayout deviceSetWindowCoverParamsLayout, @NonNull FrameLayout resetWindowCoverLengthFL, @NonNull TextView resetWindowCoverLengthTv, @NonNull FrameLayout windowCoverOpenHandPullFL, @NonNull FixIOSSwitch windowCoverOpenHandPullFS, @NonNull FixIOSSwitch windowCoverOpenReverseFS) {
    this.rootView = rootView;
    this.deviceSetWindowCoverParamsLayout = deviceSetWindowCoverParamsLayout;
    this.resetWindowCoverLengthFL = resetWindowCoverLengthFL;
    this.resetWindowCoverLengthTv = resetWindowCoverLengthTv;
    this.windowCoverOpenHandPullFL = windowCoverOpenHandPullFL;
    this.windowCoverOpenHandPullFS = windowCoverOpenHandPullFS;
    this.windowCoverOpenReverseFS = windowCoverOpenReverseFS;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds every view by id; a missing one ends in a NullPointerException naming it. */
  @NonNull
  public static WindowCoverParamsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a `break` it is the missing id that gets
    // reported.
    int id;
    missingId: {
      id = R.id.device_set_window_cover_params_layout;
      LinearLayout deviceSetWindowCoverParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetWindowCoverParamsLayout == null) {
        break missingId;
      }
      id = R.id.reset_window_cover_length_fl;
      FrameLayout resetWindowCoverLengthFL = ViewBindings.findChildViewById(rootView, id);
      if (resetWindowCoverLengthFL == null) {
        break missingId;
      }
      id = R.id.reset_window_cover_length_tv;
      TextView resetWindowCoverLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (resetWindowCoverLengthTv == null) {
        break missingId;
      }
      id = R.id.window_cover_open_hand_pull_fl;
      FrameLayout windowCoverOpenHandPullFL = ViewBindings.findChildViewById(rootView, id);
      if (windowCoverOpenHandPullFL == null) {
        break missingId;
      }
      id = R.id.window_cover_open_hand_pull_fs;
      FixIOSSwitch windowCoverOpenHandPullFS = ViewBindings.findChildViewById(rootView, id);
      if (windowCoverOpenHandPullFS == null) {
        break missingId;
      }
      id = R.id.window_cover_open_reverse_fs;
      FixIOSSwitch windowCoverOpenReverseFS = ViewBindings.findChildViewById(rootView, id);
      if (windowCoverOpenReverseFS == null) {
        break missingId;
      }
      // No cast to a layout type is needed, because the constructor takes the root as a `View`.
      return new WindowCoverParamsBinding((View) rootView, deviceSetWindowCoverParamsLayout, resetWindowCoverLengthFL, resetWindowCoverLengthTv, windowCoverOpenHandPullFL, windowCoverOpenHandPullFS, windowCoverOpenReverseFS);
    }
    // The numeric id becomes its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
