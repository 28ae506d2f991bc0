/*
 * Gives typed access to the curtain controls of a group's parameter screen, under a root shared
 * with the rest of that screen. bind finds the four views by id in order and hands them, with the
 * untouched root, to the constructor, which just stores them. A missing view ends the search with
 * an exception instead of a partly filled binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * The window-cover part of activity_group_setting_params (curtain groups): its panel, the two
 * switches and the reset button.
 */
public final class GroupParamsWindowCoverBinding implements ViewBinding {
  @NonNull public final View root;
  @NonNull public final LinearLayout deviceSetWindowCoverParamsLayout;
  @NonNull public final FixIOSSwitch windowCoverOpenHandPullFS;
  @NonNull public final FixIOSSwitch windowCoverOpenReverseFS;
  @NonNull public final TextView resetWindowCoverButton;

  /**
   * Stores the views as passed, with no lookups or null checks; bind is the path that guarantees
   * they exist.
   */
  public GroupParamsWindowCoverBinding(@NonNull View root,
      @NonNull LinearLayout deviceSetWindowCoverParamsLayout,
      @NonNull FixIOSSwitch windowCoverOpenHandPullFS,
      @NonNull FixIOSSwitch windowCoverOpenReverseFS, @NonNull TextView resetWindowCoverButton) {
    this.root = root;
    this.deviceSetWindowCoverParamsLayout = deviceSetWindowCoverParamsLayout;
    this.windowCoverOpenHandPullFS = windowCoverOpenHandPullFS;
    this.windowCoverOpenReverseFS = windowCoverOpenReverseFS;
    this.resetWindowCoverButton = resetWindowCoverButton;
  }

  /** The whole screen's root, which this part shares with GroupParamsFormBinding. */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static GroupParamsWindowCoverBinding bind(@NonNull View root) {
    // Keeps the id last tried, so the message after a break names the missing view.
    int id;
    // Lookups run in this order: layout, hand-pull switch, reverse switch, reset button. The first
    // null breaks out of this block and skips the return.
    missingId: {
      id = R.id.gsp_window_cover_layout;
      LinearLayout layout = ViewBindings.findChildViewById(root, id);
      if (layout == null) break missingId;
      id = R.id.gsp_window_cover_hand_pull_switch;
      FixIOSSwitch handPull = ViewBindings.findChildViewById(root, id);
      if (handPull == null) break missingId;
      id = R.id.gsp_window_cover_reverse_switch;
      FixIOSSwitch reverse = ViewBindings.findChildViewById(root, id);
      if (reverse == null) break missingId;
      id = R.id.gsp_reset_window_cover_button;
      TextView reset = ViewBindings.findChildViewById(root, id);
      if (reset == null) break missingId;
      return new GroupParamsWindowCoverBinding(root, layout, handPull, reverse, reset);
    }
    // getResourceName gives the id's name rather than its number, which makes the message
    // readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
