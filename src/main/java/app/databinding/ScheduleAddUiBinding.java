/*
 * Holds the views of the schedule add or edit screen, so the screen code can read and set them as
 * typed fields. It does no lookups; its only work is to store the 27 arguments, root first, each
 * in the field of the same name. Most settings appear as a row container with a text and, for
 * some, an icon; the name field pairs an input with its tip. The toolbar is a nested binding, so
 * its own views are reached through titleLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.IOSSwitch;

/**
 * Views of the schedule add/edit screen (R.layout.activity_schedule_add_or_edit).
 * ScheduleAddOrEditActivity looks the views up itself and passes them in, in this order.
 * timerNameTipTv is the view with id timerNameTv: the tip under the name field.
 */
public final class ScheduleAddUiBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; outside code reaches the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Fields and constructor parameters are sorted by name, not by screen order, so arguments must
   * be matched by name. Several share a type, so a swap would still compile.
   */
  @NonNull
  public final ImageView endTimeArrowIv;
  @NonNull
  public final FrameLayout endTimeDeviceFL;
  @NonNull
  public final LinearLayout endTimeDeviceLL;
  @NonNull
  public final FrameLayout endTimeFL;
  @NonNull
  public final TextView endTimeTv;
  @NonNull
  public final FrameLayout fadeInOutFL;
  @NonNull
  public final IOSSwitch fadeInOutSwitch;
  @NonNull
  public final TextView nameTitleTv;
  /**
   * Start-time row and its device part, a FrameLayout and a LinearLayout; the end-time fields
   * mirror them and add an arrow icon.
   */
  @NonNull
  public final FrameLayout startTimeDeviceFL;
  @NonNull
  public final LinearLayout startTimeDeviceLL;
  @NonNull
  public final FrameLayout startTimeFL;
  @NonNull
  public final TextView startTimeTv;
  @NonNull
  public final TextView timeRepeatTitleTv;
  /**
   * The declared types, not the name endings, tell the container class: this row and
   * timeRunDateTimeFL are RelativeLayouts, and timeRunDaysFL is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout timeRepeatTypeFL;
  @NonNull
  public final ImageView timeRepeatTypeIv;
  @NonNull
  public final TextView timeRepeatTypeTv;
  @NonNull
  public final RelativeLayout timeRunDateTimeFL;
  @NonNull
  public final ImageView timeRunDateTimeIv;
  @NonNull
  public final TextView timeRunDateTimeTitleTv;
  @NonNull
  public final TextView timeRunDateTimeTv;
  @NonNull
  public final EditText timeRunDaysET;
  @NonNull
  public final LinearLayout timeRunDaysFL;
  @NonNull
  public final TextView timeRunDaysTipTv;
  @NonNull
  public final EditText timerNameET;
  @NonNull
  public final TextView timerNameTipTv;
  @NonNull
  public final ToolbarCardBinding titleLayout;

  /**
   * Only assigns. NonNull here is an annotation and nothing is checked, so a null argument shows
   * up later, when a field is used.
   */
  public ScheduleAddUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView endTimeArrowIv,
      @NonNull FrameLayout endTimeDeviceFL,
      @NonNull LinearLayout endTimeDeviceLL,
      @NonNull FrameLayout endTimeFL,
      @NonNull TextView endTimeTv,
      @NonNull FrameLayout fadeInOutFL,
      @NonNull IOSSwitch fadeInOutSwitch,
      @NonNull TextView nameTitleTv,
      @NonNull FrameLayout startTimeDeviceFL,
      @NonNull LinearLayout startTimeDeviceLL,
      @NonNull FrameLayout startTimeFL,
      @NonNull TextView startTimeTv,
      @NonNull TextView timeRepeatTitleTv,
      @NonNull RelativeLayout timeRepeatTypeFL,
      @NonNull ImageView timeRepeatTypeIv,
      @NonNull TextView timeRepeatTypeTv,
      @NonNull RelativeLayout timeRunDateTimeFL,
      @NonNull ImageView timeRunDateTimeIv,
      @NonNull TextView timeRunDateTimeTitleTv,
      @NonNull TextView timeRunDateTimeTv,
      @NonNull EditText timeRunDaysET,
      @NonNull LinearLayout timeRunDaysFL,
      @NonNull TextView timeRunDaysTipTv,
      @NonNull EditText timerNameET,
      @NonNull TextView timerNameTipTv,
      @NonNull ToolbarCardBinding titleLayout) {
    this.rootView = rootView;
    this.endTimeArrowIv = endTimeArrowIv;
    this.endTimeDeviceFL = endTimeDeviceFL;
    this.endTimeDeviceLL = endTimeDeviceLL;
    this.endTimeFL = endTimeFL;
    this.endTimeTv = endTimeTv;
    this.fadeInOutFL = fadeInOutFL;
    this.fadeInOutSwitch = fadeInOutSwitch;
    this.nameTitleTv = nameTitleTv;
    this.startTimeDeviceFL = startTimeDeviceFL;
    this.startTimeDeviceLL = startTimeDeviceLL;
    this.startTimeFL = startTimeFL;
    this.startTimeTv = startTimeTv;
    this.timeRepeatTitleTv = timeRepeatTitleTv;
    this.timeRepeatTypeFL = timeRepeatTypeFL;
    this.timeRepeatTypeIv = timeRepeatTypeIv;
    this.timeRepeatTypeTv = timeRepeatTypeTv;
    this.timeRunDateTimeFL = timeRunDateTimeFL;
    this.timeRunDateTimeIv = timeRunDateTimeIv;
    this.timeRunDateTimeTitleTv = timeRunDateTimeTitleTv;
    this.timeRunDateTimeTv = timeRunDateTimeTv;
    this.timeRunDaysET = timeRunDaysET;
    this.timeRunDaysFL = timeRunDaysFL;
    this.timeRunDaysTipTv = timeRunDaysTipTv;
    this.timerNameET = timerNameET;
    this.timerNameTipTv = timerNameTipTv;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the root as ConstraintLayout, a narrower type than the interface's View, so callers
   * can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
