package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.RadarView;

/**
 * Binding shared by several layouts; {@link #variant} tells which one was bound, and the
 * fields typed {@code Object} hold a different view type per layout.
 */
public final class RadarPanelBinding implements ViewBinding {
  /**
   * 0 or 1, set by the constructor. getRoot returns rootView either way, so only the Object fields
   * differ.
   */
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Object radarContainer;

  @NonNull
  public final Object nameInput;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Object gmtFrame;

  @NonNull
  public final Object FrameView;

  @NonNull
  public final ToolbarCardBinding rootCardBinding;

  /**
   * Variant 1: radarContainer is a RadarView and nameInput a Button, while FrameView and gmtFrame
   * are TextViews.
   */
  public RadarPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView FrameView,
      @NonNull RadarView radarContainer, @NonNull Button nameInput,
      @NonNull ToolbarCardBinding rootCardBinding, @NonNull TextView gmtFrame,
      @NonNull TextView trailingLabel) {
    variant = 1;
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.FrameView = FrameView;
    this.radarContainer = radarContainer;
    this.nameInput = nameInput;
    this.rootCardBinding = rootCardBinding;
    this.gmtFrame = gmtFrame;
    this.radarView = radarContainer;
    this.searchDeviceTv = nameInput;
    this.newAddNumberTv = FrameView;
    this.updateNumberTv = trailingLabel;
    this.cardBinding = rootCardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both variants keep a ConstraintLayout root in rootView, so every branch returns the same
    // view.
    int variant = this.variant;
    switch (variant) {
      case 0: {
        ConstraintLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
      default: {
        ConstraintLayout root;
        switch (variant) {
          case 0:
            root = this.rootView;
            break;
          default:
            root = this.rootView;
            break;
        }
        return root;
      }
    }
  }

  /**
   * Variant 0: radarContainer is a LinearLayout, nameInput an EditText, gmtFrame a FrameLayout and
   * FrameView an ImageView.
   */
  public RadarPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout radarContainer, @NonNull EditText nameInput,
      @NonNull TextView titleView, @NonNull FrameLayout gmtFrame, @NonNull ImageView FrameView,
      @NonNull FrameLayout selectionFrame, @NonNull ToolbarCardBinding rootCardBinding) {
    variant = 0;
    this.rootView = rootView;
    this.iconView = iconView;
    this.radarContainer = radarContainer;
    this.nameInput = nameInput;
    this.titleView = titleView;
    this.gmtFrame = gmtFrame;
    this.FrameView = FrameView;
    this.rootCardBinding = rootCardBinding;
    this.areaNameEditTv = nameInput;
    this.areaNameTipTv = titleView;
    this.valueView = gmtFrame;
    this.frameView = selectionFrame;
    this.cardBinding = rootCardBinding;
  }

  // The names AreaAddOrEditActivity and its handlers read (variant 0 only: set by its
  // constructor, null in variant 1).

  /** The area name field (area_name_edit_tv). */
  public EditText areaNameEditTv;

  /** The tip under the name (area_name_tip_tv): empty or duplicate name. */
  public TextView areaNameTipTv;

  /** The frame around the area picture (area_frame); a click picks a picture. */
  public FrameLayout valueView;

  /** The "devices" row (content_frame); a click opens the device selection. */
  public FrameLayout frameView;

  /** The toolbar card, the same as rootCardBinding. */
  public ToolbarCardBinding cardBinding;

  // The names SearchDevicesActivity and its handlers read (variant 1 only: set by its
  // constructor, null in variant 0; cardBinding is set by both).

  /** The radar that turns and shows the seconds left (radar_view). */
  public RadarView radarView;

  /** The start/stop search button (search_device_tv). */
  public Button searchDeviceTv;

  /** The count of newly addressed devices (new_add_number_tv). */
  public TextView newAddNumberTv;

  /** The count of updated devices (update_number_tv). */
  public TextView updateNumberTv;
}
