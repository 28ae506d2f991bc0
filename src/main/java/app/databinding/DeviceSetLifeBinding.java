/*
 * Holds typed references to the nine views of the lamp-life section: a switch, a sub-layout, and
 * three input fields each paired with a tip text. Only bind creates it, because the constructor is
 * private and there is no inflate. bind looks each id up under the given root in a fixed order and
 * either returns a fully populated binding or throws. Every field is final and set once, so the
 * binding reflects the view tree as it was when bind ran.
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
 * The lamp-life section of the device parameter screen, bound on that screen's root.
 */
public final class DeviceSetLifeBinding implements ViewBinding {
  /**
   * Kept as a plain View rather than a layout type, because this section is bound on a root it
   * does not inflate; getRoot hands back exactly what bind received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout deviceSetLifeLayout;

  @NonNull
  public final FixIOSSwitch deviceSetLifeSwitch;

  @NonNull
  public final LinearLayout deviceSetLifeSubLayout;

  @NonNull
  public final EditText deviceStartBrightnessET;

  @NonNull
  public final TextView deviceStartBrightnessTipTv;

  @NonNull
  public final EditText deviceIntervalLifeET;

  @NonNull
  public final TextView deviceIntervalLifeTipTv;

  @NonNull
  public final EditText deviceIntervalBrightnessET;

  @NonNull
  public final TextView deviceIntervalBrightnessTipTv;

  /**
   * Private, so bind is the only way in; as long as bind's checks pass, no field is ever null.
   */
  private DeviceSetLifeBinding(@NonNull View rootView, @NonNull LinearLayout deviceSetLifeLayout, @NonNull FixIOSSwitch deviceSetLifeSwitch, @NonNull LinearLayout deviceSetLifeSubLayout, @NonNull EditText deviceStartBrightnessET, @NonNull TextView deviceStartBrightnessTipTv, @NonNull EditText deviceIntervalLifeET, @NonNull TextView deviceIntervalLifeTipTv, @NonNull EditText deviceIntervalBrightnessET, @NonNull TextView deviceIntervalBrightnessTipTv) {
    this.rootView = rootView;
    this.deviceSetLifeLayout = deviceSetLifeLayout;
    this.deviceSetLifeSwitch = deviceSetLifeSwitch;
    this.deviceSetLifeSubLayout = deviceSetLifeSubLayout;
    this.deviceStartBrightnessET = deviceStartBrightnessET;
    this.deviceStartBrightnessTipTv = deviceStartBrightnessTipTv;
    this.deviceIntervalLifeET = deviceIntervalLifeET;
    this.deviceIntervalLifeTipTv = deviceIntervalLifeTipTv;
    this.deviceIntervalBrightnessET = deviceIntervalBrightnessET;
    this.deviceIntervalBrightnessTipTv = deviceIntervalBrightnessTipTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds every view by id; a missing one ends in a NullPointerException naming it. */
  @NonNull
  public static DeviceSetLifeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves it set to that
    // id, which is how the code after the block knows which view was missing.
    int id;
    // Every failure breaks to the single throw after this block; only full success returns from
    // inside it.
    missingId: {
      id = R.id.device_set_life_layout;
      LinearLayout deviceSetLifeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetLifeLayout == null) {
        break missingId;
      }
      id = R.id.device_set_life_switch;
      FixIOSSwitch deviceSetLifeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetLifeSwitch == null) {
        break missingId;
      }
      id = R.id.device_set_life_sub_layout;
      LinearLayout deviceSetLifeSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetLifeSubLayout == null) {
        break missingId;
      }
      id = R.id.device_start_brightness_et;
      EditText deviceStartBrightnessET = ViewBindings.findChildViewById(rootView, id);
      if (deviceStartBrightnessET == null) {
        break missingId;
      }
      id = R.id.device_start_brightness_tip_tv;
      TextView deviceStartBrightnessTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceStartBrightnessTipTv == null) {
        break missingId;
      }
      id = R.id.device_interval_life_et;
      EditText deviceIntervalLifeET = ViewBindings.findChildViewById(rootView, id);
      if (deviceIntervalLifeET == null) {
        break missingId;
      }
      id = R.id.device_interval_life_tip_tv;
      TextView deviceIntervalLifeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIntervalLifeTipTv == null) {
        break missingId;
      }
      id = R.id.device_interval_brightness_et;
      EditText deviceIntervalBrightnessET = ViewBindings.findChildViewById(rootView, id);
      if (deviceIntervalBrightnessET == null) {
        break missingId;
      }
      id = R.id.device_interval_brightness_tip_tv;
      TextView deviceIntervalBrightnessTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIntervalBrightnessTipTv == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded; the cast to View is a no-op widening.
      return new DeviceSetLifeBinding((View) rootView, deviceSetLifeLayout, deviceSetLifeSwitch, deviceSetLifeSubLayout, deviceStartBrightnessET, deviceStartBrightnessTipTv, deviceIntervalLifeET, deviceIntervalLifeTipTv, deviceIntervalBrightnessET, deviceIntervalBrightnessTipTv);
    }
    // getResourceName gives the full package:type/entry form. A missing device_set_life_switch
    // therefore yields a message ending in ":id/device_set_life_switch". Only the first missing id
    // in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
