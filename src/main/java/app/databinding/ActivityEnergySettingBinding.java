/*
 * Stores references to the energy setting screen's views, so the screen can read the price input
 * and update the currency and unit labels. There is no inflate or bind: the constructor receives
 * views that were already looked up and only keeps them. getRoot returns the LinearLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_energy_setting: the toolbar card, the currency row (moneyTypeLayout with
 * moneyTypeTv) and the price row (moneyET with its unit, moneyUnitTv). EnergySettingActivity looks
 * the views up itself and passes them in layout id order.
 */
public final class ActivityEnergySettingBinding implements ViewBinding {
  /**
   * Private, so it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout moneyFL;

  @NonNull
  public final TextView moneyLabelTv;

  @NonNull
  public final EditText moneyET;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final LinearLayout moneyTypeLayout;

  @NonNull
  public final TextView moneyTypeTv;

  @NonNull
  public final TextView moneyUnitTv;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * A nested binding rather than a view; the caller must build it before calling the constructor.
   */
  @NonNull
  public final ToolbarCardBinding toolbar;

  /**
   * Each field takes the parameter of the same name, and nothing is checked for null.
   */
  public ActivityEnergySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout moneyFL,
      @NonNull TextView moneyLabelTv, @NonNull EditText moneyET, @NonNull LinearLayout moneyLayout,
      @NonNull LinearLayout moneyTypeLayout, @NonNull TextView moneyTypeTv,
      @NonNull TextView moneyUnitTv, @NonNull RelativeLayout contentLayout,
      @NonNull ToolbarCardBinding toolbar) {
    this.rootView = rootView;
    this.moneyFL = moneyFL;
    this.moneyLabelTv = moneyLabelTv;
    this.moneyET = moneyET;
    this.moneyLayout = moneyLayout;
    this.moneyTypeLayout = moneyTypeLayout;
    this.moneyTypeTv = moneyTypeTv;
    this.moneyUnitTv = moneyUnitTv;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
