/*
 * Holds the views for the automatic keep-time and response-count settings of the motion sensor
 * screen, without any lookup of its own. The caller finds each view and passes it to the
 * constructor; the constructor stores them and also exposes the two keep-time range tips a second
 * time under longer names. Each setting is a group of a row container, an input and a tip, and
 * each keep-time setting also has a frame with a switch. getRoot hands back the shared root, so
 * inflating or attaching is left to whoever built it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.IOSSwitch;

/**
 * Second binding of form_panel (the motion sensor parameter screen): the automatic keep-time
 * switches, the keep-time inputs and the response-count rows. It shares its root with
 * FormPanelBinding; AreaSetMotionParamsActivity looks the views up and builds both.
 */
public final class MotionAutoLayout implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Frame and switch for the response-brightness keep time; the wait-brightness frame and switch
   * follow.
   */
  @NonNull
  public final FrameLayout responseBrightnessKeepTimeFrame;

  @NonNull
  public final IOSSwitch responseBrightnessKeepTimeSwitch;

  @NonNull
  public final FrameLayout motionAutoSetWaitBrightnessKeepTimeFL;

  @NonNull
  public final IOSSwitch waitBrightnessKeepTimeSwitch;

  /**
   * The response-count input, its row and its range tip. The wait-time, response keep-time and
   * wait keep-time groups below use the same input, row, tip order.
   */
  @NonNull
  public final EditText motionResponseCountET;

  @NonNull
  public final LinearLayout motionResponseCountFL;

  @NonNull
  public final TextView motionResponseCountRangeTipTv;

  @NonNull
  public final EditText motionResponseCountWaitTimeET;

  @NonNull
  public final LinearLayout motionResponseCountWaitTimeLL;

  @NonNull
  public final TextView motionResponseCountWaitTimeRangeTipTv;

  /**
   * The response keep-time group comes before the wait keep-time group, both in the fields and in
   * the constructor; the frames and switches lead the list.
   */
  @NonNull
  public final EditText motionSetResponseBrightnessKeepTimeET;

  @NonNull
  public final LinearLayout motionSetResponseBrightnessKeepTimeLL;

  @NonNull
  public final TextView responseBrightnessKeepTimeRangeTip;

  @NonNull
  public final EditText motionSetWaitBrightnessKeepTimeET;

  @NonNull
  public final LinearLayout motionSetWaitBrightnessKeepTimeLL;

  @NonNull
  public final TextView waitBrightnessKeepTimeRangeTip;

  /** The two range tips of the keep-time inputs, under the names the save handler reads. */
  @NonNull
  public final TextView motionSetResponseBrightnessKeepTimeRangeTipTv;

  @NonNull
  public final TextView motionSetWaitBrightnessKeepTimeRangeTipTv;

  /** Parameters follow the layout order (the order of the view ids). */
  public MotionAutoLayout(@NonNull LinearLayout rootView,
      @NonNull FrameLayout responseBrightnessKeepTimeFrame,
      @NonNull IOSSwitch responseBrightnessKeepTimeSwitch,
      @NonNull FrameLayout motionAutoSetWaitBrightnessKeepTimeFL,
      @NonNull IOSSwitch waitBrightnessKeepTimeSwitch,
      @NonNull EditText motionResponseCountET,
      @NonNull LinearLayout motionResponseCountFL,
      @NonNull TextView motionResponseCountRangeTipTv,
      @NonNull EditText motionResponseCountWaitTimeET,
      @NonNull LinearLayout motionResponseCountWaitTimeLL,
      @NonNull TextView motionResponseCountWaitTimeRangeTipTv,
      @NonNull EditText motionSetResponseBrightnessKeepTimeET,
      @NonNull LinearLayout motionSetResponseBrightnessKeepTimeLL,
      @NonNull TextView responseBrightnessKeepTimeRangeTip,
      @NonNull EditText motionSetWaitBrightnessKeepTimeET,
      @NonNull LinearLayout motionSetWaitBrightnessKeepTimeLL,
      @NonNull TextView waitBrightnessKeepTimeRangeTip) {
    // Assigns only; no view is checked for null, so a wrong argument shows up later, when a caller
    // uses the field.
    this.rootView = rootView;
    this.responseBrightnessKeepTimeFrame = responseBrightnessKeepTimeFrame;
    this.responseBrightnessKeepTimeSwitch = responseBrightnessKeepTimeSwitch;
    this.motionAutoSetWaitBrightnessKeepTimeFL = motionAutoSetWaitBrightnessKeepTimeFL;
    this.waitBrightnessKeepTimeSwitch = waitBrightnessKeepTimeSwitch;
    this.motionResponseCountET = motionResponseCountET;
    this.motionResponseCountFL = motionResponseCountFL;
    this.motionResponseCountRangeTipTv = motionResponseCountRangeTipTv;
    this.motionResponseCountWaitTimeET = motionResponseCountWaitTimeET;
    this.motionResponseCountWaitTimeLL = motionResponseCountWaitTimeLL;
    this.motionResponseCountWaitTimeRangeTipTv = motionResponseCountWaitTimeRangeTipTv;
    this.motionSetResponseBrightnessKeepTimeET = motionSetResponseBrightnessKeepTimeET;
    this.motionSetResponseBrightnessKeepTimeLL = motionSetResponseBrightnessKeepTimeLL;
    this.responseBrightnessKeepTimeRangeTip = responseBrightnessKeepTimeRangeTip;
    this.motionSetWaitBrightnessKeepTimeET = motionSetWaitBrightnessKeepTimeET;
    this.motionSetWaitBrightnessKeepTimeLL = motionSetWaitBrightnessKeepTimeLL;
    this.waitBrightnessKeepTimeRangeTip = waitBrightnessKeepTimeRangeTip;
    // Both pairs point at the same TextView objects, so text or visibility set through one name
    // shows through the other. These aliases follow the constructor's tip parameters, so each tip
    // is passed only once.
    this.motionSetResponseBrightnessKeepTimeRangeTipTv = responseBrightnessKeepTimeRangeTip;
    this.motionSetWaitBrightnessKeepTimeRangeTipTv = waitBrightnessKeepTimeRangeTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
