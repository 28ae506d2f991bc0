/*
 * Holds views for two different screens in one class, each filled by its own constructor. Only
 * rootView and titleLayout are set by both; the fields of the other screen stay null, so code must
 * read only the group that its constructor filled. The fields are not final, so holders may also
 * replace them after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/**
 * Binding, written by hand, of two screens from another version of the app: the add devices
 * screen (AddDevicesActivity, R.layout.activity_add_devices) and the DALI occupancy sensor screen
 * (DaliOccupiedSensorActivity, R.layout.activity_dali_occupied_sensor). Each constructor fills the
 * fields of its screen.
 */
public final class SearchDevicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarCardBinding titleLayout;

  /**
   * Filled only by the first constructor; null after the second.
   */
  public EditText firstEditText;
  public EditText secondEditText;
  public TextView firstTextView;
  public ImageView firstImageView;
  public FrameLayout frameLayout;
  public TextView secondTextView;
  public ImageView secondImageView;

  /**
   * Filled only by the second constructor; null after the first.
   */
  public FrameLayout firstSwitchLayout;
  public FixIOSSwitch firstSwitch;
  /** The motion switch's row, shown only for sensors that support it. */
  public FrameLayout motionLayout;
  public FixIOSSwitch secondSwitch;
  public EditText motionKeepTimeET;
  public LinearLayout keepTimeLayout;
  public TextView motionKeepTimeTipTv;

  /**
   * Only stores the arguments; nothing is looked up or checked.
   */
  public SearchDevicesBinding(@NonNull LinearLayout rootView, @NonNull EditText firstEditText,
      @NonNull EditText secondEditText, @NonNull TextView firstTextView,
      @NonNull ImageView firstImageView, @NonNull FrameLayout frameLayout,
      @NonNull TextView secondTextView, @NonNull ImageView secondImageView,
      @NonNull ToolbarCardBinding titleLayout) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.firstTextView = firstTextView;
    this.firstImageView = firstImageView;
    this.frameLayout = frameLayout;
    this.secondTextView = secondTextView;
    this.secondImageView = secondImageView;
    this.titleLayout = titleLayout;
  }

  /**
   * Told apart from the first constructor by its second parameter type, FrameLayout rather than
   * EditText. Two parameters are stored under other names: secondSwitchLayout goes to
   * motionLayout, and motionKeepTimeLayout goes to keepTimeLayout.
   */
  public SearchDevicesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstSwitchLayout,
      @NonNull FixIOSSwitch firstSwitch, @NonNull FrameLayout secondSwitchLayout,
      @NonNull FixIOSSwitch secondSwitch, @NonNull EditText motionKeepTimeET,
      @NonNull LinearLayout motionKeepTimeLayout, @NonNull TextView motionKeepTimeTipTv,
      @NonNull ToolbarCardBinding titleLayout) {
    this.rootView = rootView;
    this.firstSwitchLayout = firstSwitchLayout;
    this.firstSwitch = firstSwitch;
    this.motionLayout = secondSwitchLayout;
    this.secondSwitch = secondSwitch;
    this.motionKeepTimeET = motionKeepTimeET;
    this.keepTimeLayout = motionKeepTimeLayout;
    this.motionKeepTimeTipTv = motionKeepTimeTipTv;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the shared root, whichever constructor built the object.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
