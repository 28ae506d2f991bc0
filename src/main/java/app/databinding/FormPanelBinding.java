/*
 * Stores the views of one screen in public final fields that the single constructor sets once.
 * Nothing is looked up here, so whoever builds the binding must find each view first. Most
 * settings come as a group under one name prefix: an EditText holding the value, a container row
 * and a range-tip TextView, as for background, wait, response, constant and infrared daylight
 * brightness. Other settings pair a FrameLayout row with a TextView. getRoot returns the
 * LinearLayout root, and the toolbar sits in the nested toolbarCard binding.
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
 * Binding of form_panel, the motion sensor parameter screen (AreaSetMotionParamsActivity): a
 * LinearLayout root, the brightness, distance, fade-time and work-mode rows, and the toolbar card.
 * The keep-time and response-count rows of the same layout are bound by MotionAutoLayout.
 */
public final class FormPanelBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Background brightness group: the value field, its FrameLayout row and the range tip, passed in
   * that order.
   */
  @NonNull
  public final EditText motionBackgroundBrightnessEt;

  @NonNull
  public final FrameLayout motionBackgroundBrightnessFL;

  @NonNull
  public final TextView motionBackgroundBrightnessRangeTipTv;

  /**
   * A FrameLayout row and its TextView. Unlike the brightness groups, it has no input field.
   */
  @NonNull
  public final FrameLayout motionBandOtherDeviceFL;

  @NonNull
  public final TextView motionBandOtherDeviceTv;

  @NonNull
  public final EditText motionFadeTimeET;

  /**
   * Held as a LinearLayout even though the name ends in FL, so code must not cast it to
   * FrameLayout.
   */
  @NonNull
  public final LinearLayout motionFadeTimeFL;

  @NonNull
  public final TextView motionFadeTimeTipTv;

  /**
   * Infrared daylight brightness group: EditText, LinearLayout row and range tip.
   */
  @NonNull
  public final EditText motionInfraredDaylightBrightnessET;

  @NonNull
  public final LinearLayout motionInfraredDaylightBrightnessLL;

  @NonNull
  public final TextView motionInfraredDaylightBrightnessRangeTipTv;

  /**
   * Current-lux group: a FrameLayout row, its TextView and the refresh icon next to them.
   */
  @NonNull
  public final FrameLayout motionReadCurrentLuxFL;

  @NonNull
  public final TextView motionReadCurrentLuxTv;

  @NonNull
  public final ImageView motionRefreshCurrentLuxIv;

  /**
   * The response brightness group is the largest, with seven views: a bind text, the value field,
   * a RelativeLayout and a LinearLayout container, the range tip, a title and a unit label.
   */
  @NonNull
  public final TextView motionResponseBrightnessBindTv;

  @NonNull
  public final EditText motionResponseBrightnessEt;

  /**
   * A RelativeLayout, not a FrameLayout, despite the FL suffix.
   */
  @NonNull
  public final RelativeLayout motionResponseBrightnessFL;

  @NonNull
  public final LinearLayout motionResponseBrightnessLL;

  @NonNull
  public final TextView motionResponseBrightnessRangeTipTv;

  @NonNull
  public final TextView motionResponseBrightnessTitleTv;

  @NonNull
  public final TextView motionResponseBrightnessUnitTv;

  @NonNull
  public final FrameLayout motionResponseDistanceFL;

  @NonNull
  public final TextView motionResponseDistanceTv;

  /**
   * An ImageView that stands alone, outside any group with an input field.
   */
  @NonNull
  public final ImageView motionSelectDetectModeIv;

  /**
   * Constant brightness group: EditText, LinearLayout row and range tip. Here the row is a
   * LinearLayout, whereas the background brightness row is a FrameLayout.
   */
  @NonNull
  public final EditText motionSetConstantBrightnessET;

  @NonNull
  public final LinearLayout motionSetConstantBrightnessLL;

  @NonNull
  public final TextView motionSetConstantBrightnessRangeTipTv;

  /**
   * Wait brightness group: EditText, FrameLayout row, range tip and an extra ImageView.
   */
  @NonNull
  public final EditText motionWaitBrightnessEt;

  @NonNull
  public final FrameLayout motionWaitBrightnessFL;

  @NonNull
  public final TextView motionWaitBrightnessRangeTipTv;

  @NonNull
  public final ImageView motionWaitBrightnessIv;

  /**
   * Work-mode row: a RelativeLayout with a title TextView and a value TextView, and no input
   * field.
   */
  @NonNull
  public final RelativeLayout motionWorkModeRL;

  @NonNull
  public final TextView motionWorkModeTitleTv;

  @NonNull
  public final TextView motionWorkModeTv;

  /**
   * Nested binding for the toolbar card. Its views are read through it, for example
   * toolbarCard.toolbar.
   */
  @NonNull
  public final ToolbarCardBinding toolbarCard;

  /**
   * Parameters follow the layout order (the order of the view ids). Neighbours often share a type,
   * so a swapped argument still compiles and binds the wrong view.
   */
  public FormPanelBinding(@NonNull LinearLayout rootView,
      @NonNull EditText motionBackgroundBrightnessEt,
      @NonNull FrameLayout motionBackgroundBrightnessFL,
      @NonNull TextView motionBackgroundBrightnessRangeTipTv,
      @NonNull FrameLayout motionBandOtherDeviceFL,
      @NonNull TextView motionBandOtherDeviceTv,
      @NonNull EditText motionFadeTimeET,
      @NonNull LinearLayout motionFadeTimeFL,
      @NonNull TextView motionFadeTimeTipTv,
      @NonNull EditText motionInfraredDaylightBrightnessET,
      @NonNull LinearLayout motionInfraredDaylightBrightnessLL,
      @NonNull TextView motionInfraredDaylightBrightnessRangeTipTv,
      @NonNull FrameLayout motionReadCurrentLuxFL,
      @NonNull TextView motionReadCurrentLuxTv,
      @NonNull ImageView motionRefreshCurrentLuxIv,
      @NonNull TextView motionResponseBrightnessBindTv,
      @NonNull EditText motionResponseBrightnessEt,
      @NonNull RelativeLayout motionResponseBrightnessFL,
      @NonNull LinearLayout motionResponseBrightnessLL,
      @NonNull TextView motionResponseBrightnessRangeTipTv,
      @NonNull TextView motionResponseBrightnessTitleTv,
      @NonNull TextView motionResponseBrightnessUnitTv,
      @NonNull FrameLayout motionResponseDistanceFL,
      @NonNull TextView motionResponseDistanceTv,
      @NonNull ImageView motionSelectDetectModeIv,
      @NonNull EditText motionSetConstantBrightnessET,
      @NonNull LinearLayout motionSetConstantBrightnessLL,
      @NonNull TextView motionSetConstantBrightnessRangeTipTv,
      @NonNull EditText motionWaitBrightnessEt,
      @NonNull FrameLayout motionWaitBrightnessFL,
      @NonNull TextView motionWaitBrightnessRangeTipTv,
      @NonNull ImageView motionWaitBrightnessIv,
      @NonNull RelativeLayout motionWorkModeRL,
      @NonNull TextView motionWorkModeTitleTv,
      @NonNull TextView motionWorkModeTv,
      @NonNull ToolbarCardBinding toolbarCard) {
    // Each parameter goes by reference, without checks, to the field of the same name. No field
    // changes after this.
    this.rootView = rootView;
    this.motionBackgroundBrightnessEt = motionBackgroundBrightnessEt;
    this.motionBackgroundBrightnessFL = motionBackgroundBrightnessFL;
    this.motionBackgroundBrightnessRangeTipTv = motionBackgroundBrightnessRangeTipTv;
    this.motionBandOtherDeviceFL = motionBandOtherDeviceFL;
    this.motionBandOtherDeviceTv = motionBandOtherDeviceTv;
    this.motionFadeTimeET = motionFadeTimeET;
    this.motionFadeTimeFL = motionFadeTimeFL;
    this.motionFadeTimeTipTv = motionFadeTimeTipTv;
    this.motionInfraredDaylightBrightnessET = motionInfraredDaylightBrightnessET;
    this.motionInfraredDaylightBrightnessLL = motionInfraredDaylightBrightnessLL;
    this.motionInfraredDaylightBrightnessRangeTipTv = motionInfraredDaylightBrightnessRangeTipTv;
    this.motionReadCurrentLuxFL = motionReadCurrentLuxFL;
    this.motionReadCurrentLuxTv = motionReadCurrentLuxTv;
    this.motionRefreshCurrentLuxIv = motionRefreshCurrentLuxIv;
    this.motionResponseBrightnessBindTv = motionResponseBrightnessBindTv;
    this.motionResponseBrightnessEt = motionResponseBrightnessEt;
    this.motionResponseBrightnessFL = motionResponseBrightnessFL;
    this.motionResponseBrightnessLL = motionResponseBrightnessLL;
    this.motionResponseBrightnessRangeTipTv = motionResponseBrightnessRangeTipTv;
    this.motionResponseBrightnessTitleTv = motionResponseBrightnessTitleTv;
    this.motionResponseBrightnessUnitTv = motionResponseBrightnessUnitTv;
    this.motionResponseDistanceFL = motionResponseDistanceFL;
    this.motionResponseDistanceTv = motionResponseDistanceTv;
    this.motionSelectDetectModeIv = motionSelectDetectModeIv;
    this.motionSetConstantBrightnessET = motionSetConstantBrightnessET;
    this.motionSetConstantBrightnessLL = motionSetConstantBrightnessLL;
    this.motionSetConstantBrightnessRangeTipTv = motionSetConstantBrightnessRangeTipTv;
    this.motionWaitBrightnessEt = motionWaitBrightnessEt;
    this.motionWaitBrightnessFL = motionWaitBrightnessFL;
    this.motionWaitBrightnessRangeTipTv = motionWaitBrightnessRangeTipTv;
    this.motionWaitBrightnessIv = motionWaitBrightnessIv;
    this.motionWorkModeRL = motionWorkModeRL;
    this.motionWorkModeTitleTv = motionWorkModeTitleTv;
    this.motionWorkModeTv = motionWorkModeTv;
    // The last argument, and the only one that is a binding rather than a view.
    this.toolbarCard = toolbarCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root, not the toolbar card.
    return rootView;
  }
}
