/*
 * Builds and holds the views of the group parameters layout that every group type shares. inflate
 * creates the tree, and bind looks up each required child by id in a fixed order, stopping at the
 * first one missing. The constructor stores the results, and the toolbar card gets its own binding
 * from ToolbarCardBinding.bind. Three getters return panelFour, panelTwo and inputOne under the
 * longer names another listener uses. getRoot is narrowed to LinearLayout, so callers need no
 * cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;
import com.soldavel.ilightsinv2.view.IOSSwitch;

/**
 * Binding of activity_group_setting_params, the part every group type shares: the title bar, the
 * report period, auto recover after sensor control and its time, the light change gap, the saved
 * on/off state and its keep-off row, the reset time option and the switch-panel option. The group
 * screen reads them by panel/input/switch names; the switch listener by the names of the rows.
 */
public final class GroupParamsFormBinding implements ViewBinding {
  /**
   * The inflated view that bind casts to LinearLayout.
   */
  @NonNull public final LinearLayout rootView;
  /**
   * Binding of the included toolbar card, created inside bind once all lookups have succeeded.
   */
  @NonNull public final ToolbarCardBinding toolbar;
  /** Report period (ms) and its caption. */
  @NonNull public final EditText inputThree;
  @NonNull public final TextView captionView;
  /** Auto recover: the panel, its switch, the time row, the time and its caption. */
  @NonNull public final LinearLayout panelOne;
  /**
   * The only switch typed FixIOSSwitch; the other three are IOSSwitch. findChildViewById casts to
   * the declared type, so a layout with a different class at that id throws ClassCastException in
   * bind.
   */
  @NonNull public final FixIOSSwitch switchOne;
  @NonNull public final LinearLayout panelTwo;
  @NonNull public final EditText inputOne;
  @NonNull public final TextView titleView;
  /** Light change gap: the panel, the value and its caption. */
  @NonNull public final LinearLayout panelThree;
  @NonNull public final EditText inputTwo;
  @NonNull public final TextView labelView;
  /** Saved on/off state: the panel and switch, then the keep-off row and its switch. */
  @NonNull public final LinearLayout panelFive;
  @NonNull public final IOSSwitch switchThree;
  @NonNull public final LinearLayout panelFour;
  @NonNull public final IOSSwitch switchTwo;
  /** Reset time: the row and the chosen option. */
  @NonNull public final LinearLayout panelSix;
  @NonNull public final TextView footerView;
  /** Switch-panel option: the row and its switch. */
  @NonNull public final LinearLayout panelSeven;
  @NonNull public final IOSSwitch switchFour;

  public GroupParamsFormBinding(@NonNull LinearLayout rootView, @NonNull ToolbarCardBinding toolbar,
      @NonNull EditText inputThree, @NonNull TextView captionView, @NonNull LinearLayout panelOne,
      @NonNull FixIOSSwitch switchOne, @NonNull LinearLayout panelTwo, @NonNull EditText inputOne,
      @NonNull TextView titleView, @NonNull LinearLayout panelThree, @NonNull EditText inputTwo,
      @NonNull TextView labelView, @NonNull LinearLayout panelFive, @NonNull IOSSwitch switchThree,
      @NonNull LinearLayout panelFour, @NonNull IOSSwitch switchTwo, @NonNull LinearLayout panelSix,
      @NonNull TextView footerView, @NonNull LinearLayout panelSeven, @NonNull IOSSwitch switchFour) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.inputThree = inputThree;
    this.captionView = captionView;
    this.panelOne = panelOne;
    this.switchOne = switchOne;
    this.panelTwo = panelTwo;
    this.inputOne = inputOne;
    this.titleView = titleView;
    this.panelThree = panelThree;
    this.inputTwo = inputTwo;
    this.labelView = labelView;
    this.panelFive = panelFive;
    this.switchThree = switchThree;
    this.panelFour = panelFour;
    this.switchTwo = switchTwo;
    this.panelSix = panelSix;
    this.footerView = footerView;
    this.panelSeven = panelSeven;
    this.switchFour = switchFour;
  }

  /**
   * A covariant return, narrowed from View to LinearLayout as the interface allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The keep-off row (panelFour), under the name the switch listener uses. */
  @NonNull
  public LinearLayout getGroupSaveDeviceOffStateLayout() {
    return panelFour;
  }

  /** The auto recover time row (panelTwo), under the name the switch listener uses. */
  @NonNull
  public LinearLayout getGroupAutoRecoverSensorControlTimeLayout() {
    return panelTwo;
  }

  /** The auto recover time (inputOne), under the name the switch listener uses. */
  @NonNull
  public EditText getGroupAutoRecoverTimeText() {
    return inputOne;
  }

  @NonNull
  public static GroupParamsFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root's layout parameters are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupParamsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate never attaches the view itself. Layout
    // parameters are still generated from parent when one is given, and attaching is done by hand
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_group_setting_params, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the inflated root whether or not it was attached.
    return bind(root);
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static GroupParamsFormBinding bind(@NonNull View root) {
    // Holds the id being tried; after a break it names exactly the view that was missing.
    int id;
    // A labeled block: any break jumps past the return straight to the throw below. Reaching the
    // code after the block therefore always means a lookup failed.
    missingId: {
      id = R.id.gsp_toolbar_card;
      // Kept as a plain View and turned into a ToolbarCardBinding only in the final return.
      View toolbarCard = ViewBindings.findChildViewById(root, id);
      if (toolbarCard == null) break missingId;
      id = R.id.gsp_report_period_et;
      EditText inputThree = ViewBindings.findChildViewById(root, id);
      if (inputThree == null) break missingId;
      id = R.id.gsp_report_period_caption;
      TextView captionView = ViewBindings.findChildViewById(root, id);
      if (captionView == null) break missingId;
      id = R.id.gsp_auto_recover_panel;
      LinearLayout panelOne = ViewBindings.findChildViewById(root, id);
      if (panelOne == null) break missingId;
      id = R.id.gsp_auto_recover_switch;
      FixIOSSwitch switchOne = ViewBindings.findChildViewById(root, id);
      if (switchOne == null) break missingId;
      id = R.id.gsp_auto_recover_time_layout;
      LinearLayout panelTwo = ViewBindings.findChildViewById(root, id);
      if (panelTwo == null) break missingId;
      id = R.id.gsp_auto_recover_time_et;
      EditText inputOne = ViewBindings.findChildViewById(root, id);
      if (inputOne == null) break missingId;
      id = R.id.gsp_auto_recover_time_caption;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) break missingId;
      id = R.id.gsp_gap_panel;
      LinearLayout panelThree = ViewBindings.findChildViewById(root, id);
      if (panelThree == null) break missingId;
      id = R.id.gsp_gap_et;
      EditText inputTwo = ViewBindings.findChildViewById(root, id);
      if (inputTwo == null) break missingId;
      id = R.id.gsp_gap_caption;
      TextView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) break missingId;
      id = R.id.gsp_save_state_panel;
      LinearLayout panelFive = ViewBindings.findChildViewById(root, id);
      if (panelFive == null) break missingId;
      id = R.id.gsp_save_state_switch;
      IOSSwitch switchThree = ViewBindings.findChildViewById(root, id);
      if (switchThree == null) break missingId;
      id = R.id.gsp_save_off_state_layout;
      LinearLayout panelFour = ViewBindings.findChildViewById(root, id);
      if (panelFour == null) break missingId;
      id = R.id.gsp_save_off_state_switch;
      IOSSwitch switchTwo = ViewBindings.findChildViewById(root, id);
      if (switchTwo == null) break missingId;
      id = R.id.gsp_reset_time_panel;
      LinearLayout panelSix = ViewBindings.findChildViewById(root, id);
      if (panelSix == null) break missingId;
      id = R.id.gsp_reset_time_tv;
      TextView footerView = ViewBindings.findChildViewById(root, id);
      if (footerView == null) break missingId;
      id = R.id.gsp_switch_panel;
      LinearLayout panelSeven = ViewBindings.findChildViewById(root, id);
      if (panelSeven == null) break missingId;
      id = R.id.gsp_switch_option_switch;
      IOSSwitch switchFour = ViewBindings.findChildViewById(root, id);
      if (switchFour == null) break missingId;
      // Every lookup succeeded. The cast of root means the layout's top element must be a
      // LinearLayout; otherwise this throws ClassCastException instead of the NullPointerException
      // below.
      return new GroupParamsFormBinding((LinearLayout) root, ToolbarCardBinding.bind(toolbarCard),
          inputThree, captionView, panelOne, switchOne, panelTwo, inputOne, titleView, panelThree,
          inputTwo, labelView, panelFive, switchThree, panelFour, switchTwo, panelSix, footerView,
          panelSeven, switchFour);
    }
    // Resolves the failing id to its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and of both inflate methods need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
