/*
 * Gives the device parameter screen typed access to its toolbar binding and to thirty-three views,
 * grouped per setting as a container plus its input, tip, switch or value text. inflate builds the
 * layout detached and passes its root straight to bind. bind resolves each id in declaration
 * order, stops at the first absent one and throws a NullPointerException that names it. A
 * successful bind therefore always returns an object whose every field is non-null, and it
 * requires the root to be a LinearLayout. Fields are final, so rebinding means calling bind again
 * on a fresh view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * Binding of the device parameter screen (layout activity_device_setting_params): one row per
 * setting the device reports, each hidden until the device reports it.
 */
public final class DeviceSettingParamsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; getRoot still returns it as a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: bind finds the toolbar_view_045a subtree and binds it
   * separately, so the toolbar's own views are reached through this object.
   */
  @NonNull
  public final ToolbarCardBinding toolbarLayout;

  /**
   * Each setting is held as a container field followed by the views inside it, in the same order
   * as the lookups in bind and the constructor's parameters.
   */
  @NonNull
  public final LinearLayout deviceLifeLL;

  @NonNull
  public final EditText deviceLifeET;

  @NonNull
  public final TextView deviceLifeTipTv;

  /**
   * Unlike the editable rows, the current-life row pairs its FrameLayout with a TextView,
   * deviceUsedHourTv, rather than an EditText.
   */
  @NonNull
  public final FrameLayout deviceCurrentLifeFL;

  @NonNull
  public final TextView deviceUsedHourTv;

  /**
   * The four toggle settings each pair a FrameLayout with a FixIOSSwitch; the switch is a separate
   * field so its checked state can be read or set without searching the row.
   */
  @NonNull
  public final FrameLayout deviceSaveStateLayout;

  /**
   * deviceSaveStateSwitch and deviceSaveOffStateSwitch have the same type and distinct ids, so
   * mixing them up compiles without complaint.
   */
  @NonNull
  public final FixIOSSwitch deviceSaveStateSwitch;

  @NonNull
  public final FrameLayout deviceSaveOffStateLayout;

  @NonNull
  public final FixIOSSwitch deviceSaveOffStateSwitch;

  @NonNull
  public final FrameLayout deviceStairwayModeLayout;

  @NonNull
  public final FixIOSSwitch deviceStairwayModeSwitch;

  @NonNull
  public final FrameLayout deviceSensorControlLayout;

  @NonNull
  public final FixIOSSwitch deviceSensorControlSwitch;

  /**
   * The sensor-control time, daylight minimum brightness, discharge time and command interval
   * settings each use the same triple: a container, an EditText for the value and a TextView for
   * its tip.
   */
  @NonNull
  public final LinearLayout deviceSensorControlTimeLayout;

  @NonNull
  public final EditText deviceSensorControlTimeET;

  @NonNull
  public final TextView deviceSensorControlTimeTipTv;

  @NonNull
  public final LinearLayout deviceDayLightChangeMinBrightnessLayout;

  @NonNull
  public final EditText deviceDayLightChangeMinBrightnessET;

  @NonNull
  public final TextView deviceDayLightChangeMinBrightnessTipTv;

  @NonNull
  public final LinearLayout deviceDischargeTimeLayout;

  @NonNull
  public final EditText deviceDischargeTimeET;

  @NonNull
  public final TextView deviceDischargeTimeTipTv;

  /**
   * Baud rate, input voltage, reset time and bind-or-two-in-one mode show their value in a
   * TextView, with no input field in the binding.
   */
  @NonNull
  public final FrameLayout deviceBaudRateLayout;

  @NonNull
  public final TextView deviceBaudRateTv;

  @NonNull
  public final FrameLayout deviceInputVoltageLayout;

  @NonNull
  public final TextView deviceInputVoltageTv;

  @NonNull
  public final FrameLayout deviceSetResetTimeLayout;

  @NonNull
  public final TextView deviceSetResetTimeTv;

  @NonNull
  public final LinearLayout deviceCommandIntervalLL;

  @NonNull
  public final EditText deviceCommandIntervalET;

  @NonNull
  public final TextView deviceCommandIntervalTipTv;

  @NonNull
  public final FrameLayout deviceSetBindOrTwoInOneModeLayout;

  @NonNull
  public final TextView deviceSetBindOrTwoInOneModeTv;

  /**
   * Private, so bind is the only way to build the binding. Parameters follow field order, and many
   * share a type (EditText, TextView, FrameLayout), so a swapped pair here would still compile.
   */
  private DeviceSettingParamsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarCardBinding toolbarLayout, @NonNull LinearLayout deviceLifeLL, @NonNull EditText deviceLifeET, @NonNull TextView deviceLifeTipTv, @NonNull FrameLayout deviceCurrentLifeFL, @NonNull TextView deviceUsedHourTv, @NonNull FrameLayout deviceSaveStateLayout, @NonNull FixIOSSwitch deviceSaveStateSwitch, @NonNull FrameLayout deviceSaveOffStateLayout, @NonNull FixIOSSwitch deviceSaveOffStateSwitch, @NonNull FrameLayout deviceStairwayModeLayout, @NonNull FixIOSSwitch deviceStairwayModeSwitch, @NonNull FrameLayout deviceSensorControlLayout, @NonNull FixIOSSwitch deviceSensorControlSwitch, @NonNull LinearLayout deviceSensorControlTimeLayout, @NonNull EditText deviceSensorControlTimeET, @NonNull TextView deviceSensorControlTimeTipTv, @NonNull LinearLayout deviceDayLightChangeMinBrightnessLayout, @NonNull EditText deviceDayLightChangeMinBrightnessET, @NonNull TextView deviceDayLightChangeMinBrightnessTipTv, @NonNull LinearLayout deviceDischargeTimeLayout, @NonNull EditText deviceDischargeTimeET, @NonNull TextView deviceDischargeTimeTipTv, @NonNull FrameLayout deviceBaudRateLayout, @NonNull TextView deviceBaudRateTv, @NonNull FrameLayout deviceInputVoltageLayout, @NonNull TextView deviceInputVoltageTv, @NonNull FrameLayout deviceSetResetTimeLayout, @NonNull TextView deviceSetResetTimeTv, @NonNull LinearLayout deviceCommandIntervalLL, @NonNull EditText deviceCommandIntervalET, @NonNull TextView deviceCommandIntervalTipTv, @NonNull FrameLayout deviceSetBindOrTwoInOneModeLayout, @NonNull TextView deviceSetBindOrTwoInOneModeTv) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.deviceLifeLL = deviceLifeLL;
    this.deviceLifeET = deviceLifeET;
    this.deviceLifeTipTv = deviceLifeTipTv;
    this.deviceCurrentLifeFL = deviceCurrentLifeFL;
    this.deviceUsedHourTv = deviceUsedHourTv;
    this.deviceSaveStateLayout = deviceSaveStateLayout;
    this.deviceSaveStateSwitch = deviceSaveStateSwitch;
    this.deviceSaveOffStateLayout = deviceSaveOffStateLayout;
    this.deviceSaveOffStateSwitch = deviceSaveOffStateSwitch;
    this.deviceStairwayModeLayout = deviceStairwayModeLayout;
    this.deviceStairwayModeSwitch = deviceStairwayModeSwitch;
    this.deviceSensorControlLayout = deviceSensorControlLayout;
    this.deviceSensorControlSwitch = deviceSensorControlSwitch;
    this.deviceSensorControlTimeLayout = deviceSensorControlTimeLayout;
    this.deviceSensorControlTimeET = deviceSensorControlTimeET;
    this.deviceSensorControlTimeTipTv = deviceSensorControlTimeTipTv;
    this.deviceDayLightChangeMinBrightnessLayout = deviceDayLightChangeMinBrightnessLayout;
    this.deviceDayLightChangeMinBrightnessET = deviceDayLightChangeMinBrightnessET;
    this.deviceDayLightChangeMinBrightnessTipTv = deviceDayLightChangeMinBrightnessTipTv;
    this.deviceDischargeTimeLayout = deviceDischargeTimeLayout;
    this.deviceDischargeTimeET = deviceDischargeTimeET;
    this.deviceDischargeTimeTipTv = deviceDischargeTimeTipTv;
    this.deviceBaudRateLayout = deviceBaudRateLayout;
    this.deviceBaudRateTv = deviceBaudRateTv;
    this.deviceInputVoltageLayout = deviceInputVoltageLayout;
    this.deviceInputVoltageTv = deviceInputVoltageTv;
    this.deviceSetResetTimeLayout = deviceSetResetTimeLayout;
    this.deviceSetResetTimeTv = deviceSetResetTimeTv;
    this.deviceCommandIntervalLL = deviceCommandIntervalLL;
    this.deviceCommandIntervalET = deviceCommandIntervalET;
    this.deviceCommandIntervalTipTv = deviceCommandIntervalTipTv;
    this.deviceSetBindOrTwoInOneModeLayout = deviceSetBindOrTwoInOneModeLayout;
    this.deviceSetBindOrTwoInOneModeTv = deviceSetBindOrTwoInOneModeTv;
  }

  /**
   * Returns the LinearLayout as a View, which is the type the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToParent false, so the returned root is detached and its
   * XML layout_* attributes have no parent to build layout params from. The caller is responsible
   * for attaching it.
   */
  @NonNull
  public static DeviceSettingParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_device_setting_params, null, false));
  }

  /** Finds every view by id; a missing one ends in a NullPointerException naming it. */
  @NonNull
  public static DeviceSettingParamsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a break leaves the labelled block it still names the view
    // that was not found.
    int id;
    // A labelled block instead of a chain of early throws: every failure breaks to the single
    // throw after the block, and only full success returns from inside it.
    missingId: {
      // The toolbar is looked up as a plain View first, then bound; its absence is reported like
      // any other missing view.
      id = R.id.toolbar_view_045a;
      // Typed as View because only ToolbarCardBinding needs its concrete type.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups;
      // the toolbar's own views are resolved by ToolbarCardBinding, not here.
      ToolbarCardBinding toolbarLayout = ToolbarCardBinding.bind(toolbarLayoutView);
      id = R.id.device_life_ll;
      // findChildViewById searches under the root, so ids must be unique within this layout; with
      // duplicates, whichever match the search reaches first is bound.
      LinearLayout deviceLifeLL = ViewBindings.findChildViewById(rootView, id);
      if (deviceLifeLL == null) {
        break missingId;
      }
      id = R.id.device_life_et;
      EditText deviceLifeET = ViewBindings.findChildViewById(rootView, id);
      if (deviceLifeET == null) {
        break missingId;
      }
      id = R.id.device_life_tip_tv;
      TextView deviceLifeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceLifeTipTv == null) {
        break missingId;
      }
      id = R.id.device_current_life_fl;
      FrameLayout deviceCurrentLifeFL = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentLifeFL == null) {
        break missingId;
      }
      id = R.id.device_used_hour_tv;
      TextView deviceUsedHourTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceUsedHourTv == null) {
        break missingId;
      }
      id = R.id.device_save_state_layout;
      FrameLayout deviceSaveStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSaveStateLayout == null) {
        break missingId;
      }
      id = R.id.device_save_state_switch;
      FixIOSSwitch deviceSaveStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceSaveStateSwitch == null) {
        break missingId;
      }
      id = R.id.device_save_off_state_layout;
      FrameLayout deviceSaveOffStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSaveOffStateLayout == null) {
        break missingId;
      }
      id = R.id.device_save_off_state_switch;
      FixIOSSwitch deviceSaveOffStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceSaveOffStateSwitch == null) {
        break missingId;
      }
      id = R.id.device_stairway_mode_layout;
      FrameLayout deviceStairwayModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceStairwayModeLayout == null) {
        break missingId;
      }
      id = R.id.device_stairway_mode_switch;
      FixIOSSwitch deviceStairwayModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceStairwayModeSwitch == null) {
        break missingId;
      }
      id = R.id.device_sensor_control_layout;
      FrameLayout deviceSensorControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSensorControlLayout == null) {
        break missingId;
      }
      id = R.id.device_sensor_control_switch;
      FixIOSSwitch deviceSensorControlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceSensorControlSwitch == null) {
        break missingId;
      }
      // Every row must exist in the layout whatever the device reports, because a single missing
      // view fails the whole bind.
      id = R.id.device_sensor_control_time_layout;
      LinearLayout deviceSensorControlTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSensorControlTimeLayout == null) {
        break missingId;
      }
      id = R.id.device_sensor_control_time_et;
      EditText deviceSensorControlTimeET = ViewBindings.findChildViewById(rootView, id);
      if (deviceSensorControlTimeET == null) {
        break missingId;
      }
      id = R.id.device_sensor_control_time_tip_tv;
      TextView deviceSensorControlTimeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSensorControlTimeTipTv == null) {
        break missingId;
      }
      id = R.id.device_day_light_change_min_brightness_layout;
      LinearLayout deviceDayLightChangeMinBrightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceDayLightChangeMinBrightnessLayout == null) {
        break missingId;
      }
      id = R.id.device_day_light_change_min_brightness_et;
      EditText deviceDayLightChangeMinBrightnessET = ViewBindings.findChildViewById(rootView, id);
      if (deviceDayLightChangeMinBrightnessET == null) {
        break missingId;
      }
      id = R.id.device_day_light_change_min_brightness_tip_tv;
      TextView deviceDayLightChangeMinBrightnessTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDayLightChangeMinBrightnessTipTv == null) {
        break missingId;
      }
      id = R.id.device_discharge_time_layout;
      LinearLayout deviceDischargeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceDischargeTimeLayout == null) {
        break missingId;
      }
      id = R.id.device_discharge_time_et;
      EditText deviceDischargeTimeET = ViewBindings.findChildViewById(rootView, id);
      if (deviceDischargeTimeET == null) {
        break missingId;
      }
      id = R.id.device_discharge_time_tip_tv;
      TextView deviceDischargeTimeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDischargeTimeTipTv == null) {
        break missingId;
      }
      id = R.id.device_baud_rate_layout;
      FrameLayout deviceBaudRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceBaudRateLayout == null) {
        break missingId;
      }
      id = R.id.device_baud_rate_tv;
      TextView deviceBaudRateTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceBaudRateTv == null) {
        break missingId;
      }
      id = R.id.device_input_voltage_layout;
      FrameLayout deviceInputVoltageLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceInputVoltageLayout == null) {
        break missingId;
      }
      id = R.id.device_input_voltage_tv;
      TextView deviceInputVoltageTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceInputVoltageTv == null) {
        break missingId;
      }
      id = R.id.device_set_reset_time_layout;
      FrameLayout deviceSetResetTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetResetTimeLayout == null) {
        break missingId;
      }
      id = R.id.device_set_reset_time_tv;
      TextView deviceSetResetTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetResetTimeTv == null) {
        break missingId;
      }
      id = R.id.device_command_interval_ll;
      LinearLayout deviceCommandIntervalLL = ViewBindings.findChildViewById(rootView, id);
      if (deviceCommandIntervalLL == null) {
        break missingId;
      }
      id = R.id.device_command_interval_et;
      EditText deviceCommandIntervalET = ViewBindings.findChildViewById(rootView, id);
      if (deviceCommandIntervalET == null) {
        break missingId;
      }
      id = R.id.device_command_interval_tip_tv;
      TextView deviceCommandIntervalTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceCommandIntervalTipTv == null) {
        break missingId;
      }
      // The last lookup. Adding a view means adding a field, a constructor parameter and a lookup,
      // keeping all three in the same order.
      id = R.id.device_set_bind_or_two_in_one_mode_layout;
      FrameLayout deviceSetBindOrTwoInOneModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetBindOrTwoInOneModeLayout == null) {
        break missingId;
      }
      id = R.id.device_set_bind_or_two_in_one_mode_tv;
      TextView deviceSetBindOrTwoInOneModeTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetBindOrTwoInOneModeTv == null) {
        break missingId;
      }
      // Reached only when the toolbar bind and all 33 lookups succeeded; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new DeviceSettingParamsBinding((LinearLayout) rootView, toolbarLayout, deviceLifeLL, deviceLifeET, deviceLifeTipTv, deviceCurrentLifeFL, deviceUsedHourTv, deviceSaveStateLayout, deviceSaveStateSwitch, deviceSaveOffStateLayout, deviceSaveOffStateSwitch, deviceStairwayModeLayout, deviceStairwayModeSwitch, deviceSensorControlLayout, deviceSensorControlSwitch, deviceSensorControlTimeLayout, deviceSensorControlTimeET, deviceSensorControlTimeTipTv, deviceDayLightChangeMinBrightnessLayout, deviceDayLightChangeMinBrightnessET, deviceDayLightChangeMinBrightnessTipTv, deviceDischargeTimeLayout, deviceDischargeTimeET, deviceDischargeTimeTipTv, deviceBaudRateLayout, deviceBaudRateTv, deviceInputVoltageLayout, deviceInputVoltageTv, deviceSetResetTimeLayout, deviceSetResetTimeTv, deviceCommandIntervalLL, deviceCommandIntervalET, deviceCommandIntervalTipTv, deviceSetBindOrTwoInOneModeLayout, deviceSetBindOrTwoInOneModeTv);
    }
    // Example: if device_baud_rate_tv is absent, id still holds R.id.device_baud_rate_tv and
    // getResourceName returns "<package>:id/device_baud_rate_tv". The message ends with that name,
    // and views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
