/*
 * Keeps the already inflated root of the five-channel screen together with the orientation flag
 * the screen passes, and returns that root from getRoot without looking up any child view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding, written by hand, of the DALI five-channel screen (AreaDimDaliFiveChannelActivity,
 * R.layout.activity_dim_dali_five_channel and its landscape form): the screen checks and looks up
 * its views itself, so the binding holds the root and which form was inflated (1 landscape, 0
 * portrait).
 */
public final class ActivityDimDaliFiveChannelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stored as passed; no range check is made, so any int is kept.
   */
  public final int orientation;

  public ActivityDimDaliFiveChannelBinding(@NonNull LinearLayout rootView, int orientation) {
    this.rootView = rootView;
    this.orientation = orientation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
