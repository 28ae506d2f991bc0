/*
 * Inflates the six-key panel layout and finds every view in it once, in the constructor, so screen
 * code reads them as fields. Each of the six keys has the same eight views: two checkboxes, their
 * tip texts, their rows and their outer containers. Below them come the device selection and
 * settings areas, the bind container, and the device name, icon and tip. inflate is the only entry
 * point, since the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.R;

/**
 * Binding, written by hand, of the green-power six-key panel screen (GreenPowerSixPanelNewActivity,
 * R.layout.activity_green_power_six_panel): the toolbar card, the device header, and per button its
 * function (checkbox*) and scene (otherCheckbox*) parts.
 */
public final class SixPanelBinding implements ViewBinding {
  /**
   * The inflated root; every lookup in the constructor searches below it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the child with id title_view_0596; the card's own views are reached through this
   * nested binding.
   */
  @NonNull
  public final ToolbarCardBinding titleLayout;

  /**
   * Key 1's two checkboxes and their tips; keys 2 to 6 repeat this group of eight with the same
   * field pattern.
   */
  public final CheckBox checkbox1;
  public final CheckBox otherCheckbox1;
  public final TextView checkboxTipTv1;
  public final TextView otherCheckboxTipTv1;
  /**
   * Rows and containers are typed as plain View, so callers can change visibility or listeners but
   * must cast for layout-specific calls.
   */
  public final View checkboxLL1;
  public final View otherCheckboxLL1;
  /**
   * The number moves in these names: the containers are checkbox1CL and otherCheckbox1CL, while
   * the rows are checkboxLL1 and otherCheckboxLL1.
   */
  public final View checkbox1CL;
  public final View otherCheckbox1CL;
  public final CheckBox checkbox2;
  public final CheckBox otherCheckbox2;
  public final TextView checkboxTipTv2;
  public final TextView otherCheckboxTipTv2;
  public final View checkboxLL2;
  public final View otherCheckboxLL2;
  public final View checkbox2CL;
  public final View otherCheckbox2CL;
  public final CheckBox checkbox3;
  public final CheckBox otherCheckbox3;
  public final TextView checkboxTipTv3;
  public final TextView otherCheckboxTipTv3;
  public final View checkboxLL3;
  public final View otherCheckboxLL3;
  public final View checkbox3CL;
  public final View otherCheckbox3CL;
  public final CheckBox checkbox4;
  public final CheckBox otherCheckbox4;
  public final TextView checkboxTipTv4;
  public final TextView otherCheckboxTipTv4;
  public final View checkboxLL4;
  public final View otherCheckboxLL4;
  public final View checkbox4CL;
  public final View otherCheckbox4CL;
  public final CheckBox checkbox5;
  public final CheckBox otherCheckbox5;
  public final TextView checkboxTipTv5;
  public final TextView otherCheckboxTipTv5;
  public final View checkboxLL5;
  public final View otherCheckboxLL5;
  public final View checkbox5CL;
  public final View otherCheckbox5CL;
  public final CheckBox checkbox6;
  public final CheckBox otherCheckbox6;
  public final TextView checkboxTipTv6;
  public final TextView otherCheckboxTipTv6;
  public final View checkboxLL6;
  public final View otherCheckboxLL6;
  public final View checkbox6CL;
  public final View otherCheckbox6CL;
  /**
   * Views for the rest of the screen, outside the per-key groups.
   */
  public final View selectDeviceLL;
  public final View settingLL;
  public final View bindCL;
  public final TextView deviceNameTv;
  public final ImageView deviceIv;
  public final TextView tipTv;

  /**
   * Only this constructor assigns the final fields, so every view is found eagerly, before the
   * screen uses any of them. findViewById returns null for an id absent from this layout, and no
   * field is checked, so such a field stays null.
   */
  private SixPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleLayout = ToolbarCardBinding.bind(rootView.findViewById(R.id.title_view_0596));
    // Lookups follow key order and, within a key, the field order above; a seventh key would need
    // its eight ids, fields and lookups added in the same pattern.
    checkbox1 = rootView.findViewById(R.id.checkbox1);
    otherCheckbox1 = rootView.findViewById(R.id.otherCheckbox1);
    checkboxTipTv1 = rootView.findViewById(R.id.checkboxTipTv1);
    otherCheckboxTipTv1 = rootView.findViewById(R.id.otherCheckboxTipTv1);
    checkboxLL1 = rootView.findViewById(R.id.checkboxLL1);
    otherCheckboxLL1 = rootView.findViewById(R.id.otherCheckboxLL1);
    checkbox1CL = rootView.findViewById(R.id.checkbox1CL);
    otherCheckbox1CL = rootView.findViewById(R.id.otherCheckbox1CL);
    checkbox2 = rootView.findViewById(R.id.checkbox2);
    otherCheckbox2 = rootView.findViewById(R.id.otherCheckbox2);
    checkboxTipTv2 = rootView.findViewById(R.id.checkboxTipTv2);
    otherCheckboxTipTv2 = rootView.findViewById(R.id.otherCheckboxTipTv2);
    checkboxLL2 = rootView.findViewById(R.id.checkboxLL2);
    otherCheckboxLL2 = rootView.findViewById(R.id.otherCheckboxLL2);
    checkbox2CL = rootView.findViewById(R.id.checkbox2CL);
    otherCheckbox2CL = rootView.findViewById(R.id.otherCheckbox2CL);
    checkbox3 = rootView.findViewById(R.id.checkbox3);
    otherCheckbox3 = rootView.findViewById(R.id.otherCheckbox3);
    checkboxTipTv3 = rootView.findViewById(R.id.checkboxTipTv3);
    otherCheckboxTipTv3 = rootView.findViewById(R.id.otherCheckboxTipTv3);
    checkboxLL3 = rootView.findViewById(R.id.checkboxLL3);
    otherCheckboxLL3 = rootView.findViewById(R.id.otherCheckboxLL3);
    checkbox3CL = rootView.findViewById(R.id.checkbox3CL);
    otherCheckbox3CL = rootView.findViewById(R.id.otherCheckbox3CL);
    checkbox4 = rootView.findViewById(R.id.checkbox4);
    otherCheckbox4 = rootView.findViewById(R.id.otherCheckbox4);
    checkboxTipTv4 = rootView.findViewById(R.id.checkboxTipTv4);
    otherCheckboxTipTv4 = rootView.findViewById(R.id.otherCheckboxTipTv4);
    checkboxLL4 = rootView.findViewById(R.id.checkboxLL4);
    otherCheckboxLL4 = rootView.findViewById(R.id.otherCheckboxLL4);
    checkbox4CL = rootView.findViewById(R.id.checkbox4CL);
    otherCheckbox4CL = rootView.findViewById(R.id.otherCheckbox4CL);
    checkbox5 = rootView.findViewById(R.id.checkbox5);
    otherCheckbox5 = rootView.findViewById(R.id.otherCheckbox5);
    checkboxTipTv5 = rootView.findViewById(R.id.checkboxTipTv5);
    otherCheckboxTipTv5 = rootView.findViewById(R.id.otherCheckboxTipTv5);
    checkboxLL5 = rootView.findViewById(R.id.checkboxLL5);
    otherCheckboxLL5 = rootView.findViewById(R.id.otherCheckboxLL5);
    checkbox5CL = rootView.findViewById(R.id.checkbox5CL);
    otherCheckbox5CL = rootView.findViewById(R.id.otherCheckbox5CL);
    checkbox6 = rootView.findViewById(R.id.checkbox6);
    otherCheckbox6 = rootView.findViewById(R.id.otherCheckbox6);
    checkboxTipTv6 = rootView.findViewById(R.id.checkboxTipTv6);
    otherCheckboxTipTv6 = rootView.findViewById(R.id.otherCheckboxTipTv6);
    checkboxLL6 = rootView.findViewById(R.id.checkboxLL6);
    otherCheckboxLL6 = rootView.findViewById(R.id.otherCheckboxLL6);
    checkbox6CL = rootView.findViewById(R.id.checkbox6CL);
    otherCheckbox6CL = rootView.findViewById(R.id.otherCheckbox6CL);
    selectDeviceLL = rootView.findViewById(R.id.selectDeviceLL);
    settingLL = rootView.findViewById(R.id.settingLL);
    bindCL = rootView.findViewById(R.id.bindCL);
    deviceNameTv = rootView.findViewById(R.id.deviceNameTv);
    deviceIv = rootView.findViewById(R.id.deviceIv);
    tipTv = rootView.findViewById(R.id.tipTv);
  }

  @NonNull
  public static SixPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The cast requires the layout's root to be a
    // LinearLayout, or ClassCastException is thrown before any lookup.
    return new SixPanelBinding((LinearLayout) inflater.inflate(R.layout.activity_green_power_six_panel, null, false));
  }

  /**
   * Returns the same LinearLayout the lookups searched, typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
