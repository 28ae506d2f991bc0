/*
 * Gives typed access to the device-life controls of a light group's parameter screen, found by id
 * under a root that the whole screen owns. bind is the only lookup path: it searches the nine ids
 * in a fixed order and, once all are found, passes them with the same root to the constructor,
 * which only stores them. Holders keep the fields for as long as the view tree lives, and nothing
 * is looked up again later.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * The device-life part of activity_group_setting_params (light groups): the panel, its switch,
 * the rows it shows, and start brightness, interval life and interval brightness with captions.
 */
public final class GroupParamsLifeBinding implements ViewBinding {
  /**
   * Kept as given rather than cast, so the root may be any view type; all other fields are its
   * descendants.
   */
  @NonNull public final View root;
  /**
   * Field names do not follow the ids: panelFive holds gsp_life_panel and panelOne holds
   * gsp_life_switch, as assigned in bind.
   */
  @NonNull public final LinearLayout panelFive;
  @NonNull public final FixIOSSwitch panelOne;
  @NonNull public final LinearLayout rootLayout;
  /** Start brightness and its caption. */
  @NonNull public final EditText innerBinding;
  @NonNull public final TextView captionView;
  /** Interval life and its caption. */
  @NonNull public final EditText panelThree;
  @NonNull public final TextView subtitleView;
  /** Interval brightness and its caption. */
  @NonNull public final EditText panelFour;
  @NonNull public final TextView titleView;

  /**
   * Stores the views without checking them; the NonNull marks are annotations only, so a caller
   * that skips bind must pass views that exist.
   */
  public GroupParamsLifeBinding(@NonNull View root, @NonNull LinearLayout panelFive,
      @NonNull FixIOSSwitch panelOne, @NonNull LinearLayout rootLayout,
      @NonNull EditText innerBinding, @NonNull TextView captionView, @NonNull EditText panelThree,
      @NonNull TextView subtitleView, @NonNull EditText panelFour, @NonNull TextView titleView) {
    this.root = root;
    this.panelFive = panelFive;
    this.panelOne = panelOne;
    this.rootLayout = rootLayout;
    this.innerBinding = innerBinding;
    this.captionView = captionView;
    this.panelThree = panelThree;
    this.subtitleView = subtitleView;
    this.panelFour = panelFour;
    this.titleView = titleView;
  }

  /** The whole screen's root, which this part shares with GroupParamsFormBinding. */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static GroupParamsLifeBinding bind(@NonNull View root) {
    // Holds the id being tried, so after a break it still names the view that was not found.
    int id;
    // Each break leaves this labelled block before the return and lands on the throw below. The
    // order of lookups decides which id is reported when several are missing: with both absent,
    // gsp_life_layout is reported, not gsp_life_step_caption.
    missingId: {
      id = R.id.gsp_life_panel;
      LinearLayout panelFive = ViewBindings.findChildViewById(root, id);
      if (panelFive == null) break missingId;
      id = R.id.gsp_life_switch;
      FixIOSSwitch panelOne = ViewBindings.findChildViewById(root, id);
      if (panelOne == null) break missingId;
      id = R.id.gsp_life_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(root, id);
      if (rootLayout == null) break missingId;
      id = R.id.gsp_life_start_et;
      EditText innerBinding = ViewBindings.findChildViewById(root, id);
      if (innerBinding == null) break missingId;
      id = R.id.gsp_life_start_caption;
      TextView captionView = ViewBindings.findChildViewById(root, id);
      if (captionView == null) break missingId;
      id = R.id.gsp_life_interval_et;
      EditText panelThree = ViewBindings.findChildViewById(root, id);
      if (panelThree == null) break missingId;
      id = R.id.gsp_life_interval_caption;
      TextView subtitleView = ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) break missingId;
      id = R.id.gsp_life_step_et;
      EditText panelFour = ViewBindings.findChildViewById(root, id);
      if (panelFour == null) break missingId;
      id = R.id.gsp_life_step_caption;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) break missingId;
      return new GroupParamsLifeBinding(root, panelFive, panelOne, rootLayout, innerBinding,
          captionView, panelThree, subtitleView, panelFour, titleView);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than a
    // number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
