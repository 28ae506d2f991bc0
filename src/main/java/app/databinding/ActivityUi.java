/*
 * Holds typed references to every view of the daylight sensor parameter screen. The screen uses
 * them to show readings, take lux, interval and colour temperature input, and switch between its
 * two input groups. There is no inflate or bind: the constructor takes thirty-three ready
 * references, thirty-two views plus the toolbar card binding, and stores each unchanged. getRoot
 * returns the LinearLayout root, typed as View.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_area_add_daysensor_params, the daylight sensor parameter screen
 * (AreaSetDayLightSensorParamsActivity, which looks the views up and builds it): the bind, work
 * mode and current-reading rows, the lux/interval inputs of the normal layout, the colour
 * temperature inputs of the 901 layout, and the toolbar card.
 */
public final class ActivityUi implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The row and its text are separate references, so a click can be set on the row while the label
   * text changes alone.
   */
  @NonNull
  public final FrameLayout dayLightBindDeviceFL;

  @NonNull
  public final TextView dayLightBindDeviceTv;

  /**
   * The reading rows and their refresh icons are held apart, so each can get its own listener or
   * visibility.
   */
  @NonNull
  public final FrameLayout dayLightReadCurrentADFL;

  @NonNull
  public final TextView dayLightReadCurrentADTv;

  @NonNull
  public final FrameLayout dayLightReadCurrentColorTemperatureFL;

  @NonNull
  public final TextView dayLightReadCurrentColorTemperatureTv;

  @NonNull
  public final ImageView dayLightRefreshADIv;

  @NonNull
  public final ImageView dayLightRefreshColorTemperatureIv;

  /**
   * Each setting below comes as three references: an input (ET), the row holding it (LL) and a
   * range tip (RangeTipTv). A row can therefore be shown or hidden as a whole while its input is
   * still read through its own reference.
   */
  @NonNull
  public final EditText dayLightSetCommandTimeET;

  @NonNull
  public final LinearLayout dayLightSetCommandTimeLL;

  @NonNull
  public final TextView dayLightSetCommandTimeRangeTipTv;

  @NonNull
  public final EditText dayLightSetConstantADET;

  @NonNull
  public final LinearLayout dayLightSetConstantADLL;

  @NonNull
  public final TextView dayLightSetConstantADRangeTipTv;

  /**
   * Text labels beside the constant and minimum AD inputs, separate from their range tips.
   */
  @NonNull
  public final TextView dayLightSetConstantADTv;

  @NonNull
  public final EditText dayLightSetMaxColorTemperatureET;

  @NonNull
  public final LinearLayout dayLightSetMaxColorTemperatureLL;

  @NonNull
  public final TextView dayLightSetMaxColorTemperatureRangeTipTv;

  @NonNull
  public final EditText dayLightSetMinADET;

  @NonNull
  public final LinearLayout dayLightSetMinADLL;

  @NonNull
  public final TextView dayLightSetMinADRangeTipTv;

  @NonNull
  public final TextView dayLightSetMinADTv;

  @NonNull
  public final EditText dayLightSetMinColorTemperatureET;

  @NonNull
  public final LinearLayout dayLightSetMinColorTemperatureLL;

  @NonNull
  public final TextView dayLightSetMinColorTemperatureRangeTipTv;

  /**
   * A RelativeLayout, although its name ends in FL like the FrameLayout rows; the type follows the
   * layout, not the name.
   */
  @NonNull
  public final RelativeLayout dayLightWorkModeFL;

  @NonNull
  public final ImageView dayLightWorkModeIv;

  @NonNull
  public final TextView dayLightWorkModeTitleTv;

  @NonNull
  public final TextView dayLightWorkModeTv;

  /**
   * normalDaylightLL and specialDaylightLL hold the normal and 901 input groups, so changing the
   * visibility of these two containers switches which group the screen shows.
   */
  @NonNull
  public final LinearLayout normalDaylightLL;

  @NonNull
  public final LinearLayout specialDaylightLL;

  /**
   * A nested binding for the toolbar card, not a view; it must be built before this constructor is
   * called.
   */
  @NonNull
  public final ToolbarCardBinding toolbarLayout;

  /** Parameters follow the layout order (alphabetical by view id). */
  public ActivityUi(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dayLightBindDeviceFL,
      @NonNull TextView dayLightBindDeviceTv,
      @NonNull FrameLayout dayLightReadCurrentADFL,
      @NonNull TextView dayLightReadCurrentADTv,
      @NonNull FrameLayout dayLightReadCurrentColorTemperatureFL,
      @NonNull TextView dayLightReadCurrentColorTemperatureTv,
      @NonNull ImageView dayLightRefreshADIv,
      @NonNull ImageView dayLightRefreshColorTemperatureIv,
      @NonNull EditText dayLightSetCommandTimeET,
      @NonNull LinearLayout dayLightSetCommandTimeLL,
      @NonNull TextView dayLightSetCommandTimeRangeTipTv,
      @NonNull EditText dayLightSetConstantADET,
      @NonNull LinearLayout dayLightSetConstantADLL,
      @NonNull TextView dayLightSetConstantADRangeTipTv,
      @NonNull TextView dayLightSetConstantADTv,
      @NonNull EditText dayLightSetMaxColorTemperatureET,
      @NonNull LinearLayout dayLightSetMaxColorTemperatureLL,
      @NonNull TextView dayLightSetMaxColorTemperatureRangeTipTv,
      @NonNull EditText dayLightSetMinADET,
      @NonNull LinearLayout dayLightSetMinADLL,
      @NonNull TextView dayLightSetMinADRangeTipTv,
      @NonNull TextView dayLightSetMinADTv,
      @NonNull EditText dayLightSetMinColorTemperatureET,
      @NonNull LinearLayout dayLightSetMinColorTemperatureLL,
      @NonNull TextView dayLightSetMinColorTemperatureRangeTipTv,
      @NonNull RelativeLayout dayLightWorkModeFL,
      @NonNull ImageView dayLightWorkModeIv,
      @NonNull TextView dayLightWorkModeTitleTv,
      @NonNull TextView dayLightWorkModeTv,
      @NonNull LinearLayout normalDaylightLL,
      @NonNull LinearLayout specialDaylightLL,
      @NonNull ToolbarCardBinding toolbarLayout) {
    // Each field takes the parameter of the same name. With thirty-three parameters of only a few
    // types, swapping two of one type still compiles but binds the wrong view, so callers must
    // keep this order.
    this.rootView = rootView;
    this.dayLightBindDeviceFL = dayLightBindDeviceFL;
    this.dayLightBindDeviceTv = dayLightBindDeviceTv;
    this.dayLightReadCurrentADFL = dayLightReadCurrentADFL;
    this.dayLightReadCurrentADTv = dayLightReadCurrentADTv;
    this.dayLightReadCurrentColorTemperatureFL = dayLightReadCurrentColorTemperatureFL;
    this.dayLightReadCurrentColorTemperatureTv = dayLightReadCurrentColorTemperatureTv;
    this.dayLightRefreshADIv = dayLightRefreshADIv;
    this.dayLightRefreshColorTemperatureIv = dayLightRefreshColorTemperatureIv;
    this.dayLightSetCommandTimeET = dayLightSetCommandTimeET;
    this.dayLightSetCommandTimeLL = dayLightSetCommandTimeLL;
    this.dayLightSetCommandTimeRangeTipTv = dayLightSetCommandTimeRangeTipTv;
    this.dayLightSetConstantADET = dayLightSetConstantADET;
    this.dayLightSetConstantADLL = dayLightSetConstantADLL;
    this.dayLightSetConstantADRangeTipTv = dayLightSetConstantADRangeTipTv;
    this.dayLightSetConstantADTv = dayLightSetConstantADTv;
    this.dayLightSetMaxColorTemperatureET = dayLightSetMaxColorTemperatureET;
    this.dayLightSetMaxColorTemperatureLL = dayLightSetMaxColorTemperatureLL;
    this.dayLightSetMaxColorTemperatureRangeTipTv = dayLightSetMaxColorTemperatureRangeTipTv;
    this.dayLightSetMinADET = dayLightSetMinADET;
    this.dayLightSetMinADLL = dayLightSetMinADLL;
    this.dayLightSetMinADRangeTipTv = dayLightSetMinADRangeTipTv;
    this.dayLightSetMinADTv = dayLightSetMinADTv;
    this.dayLightSetMinColorTemperatureET = dayLightSetMinColorTemperatureET;
    this.dayLightSetMinColorTemperatureLL = dayLightSetMinColorTemperatureLL;
    this.dayLightSetMinColorTemperatureRangeTipTv = dayLightSetMinColorTemperatureRangeTipTv;
    this.dayLightWorkModeFL = dayLightWorkModeFL;
    this.dayLightWorkModeIv = dayLightWorkModeIv;
    this.dayLightWorkModeTitleTv = dayLightWorkModeTitleTv;
    this.dayLightWorkModeTv = dayLightWorkModeTv;
    this.normalDaylightLL = normalDaylightLL;
    this.specialDaylightLL = specialDaylightLL;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root typed as View.
    return rootView;
  }
}
