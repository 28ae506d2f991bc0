/*
 * Gives the energy consumption screen typed access to its views. inflate creates the tree from
 * activity_energy_consume and passes its root to bind. bind looks up thirteen children by id,
 * stops at the first absent one, and otherwise hands them all to the constructor, which only
 * stores them. getRoot returns the FrameLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.soldavel.ilightsinv2.R;

/**
 * Binding of activity_energy_consume: the title row (back, year/month filter, settings), the
 * year/month strip, the chart, the four totals and the mask shown under the filter popup.
 */
public final class ActivityEnergyConsumeBinding implements ViewBinding {
  /**
   * Public, unlike the private root in AccountSelectDeviceBinding, so callers can read it directly
   * as well as through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout anchorLayout;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView centerTitleTv;

  @NonNull
  public final TextView centerSmallTitleTv;

  @NonNull
  public final TextView settingButton;

  @NonNull
  public final RecyclerView recycleListView;

  /**
   * An MPAndroidChart CombinedChart, which can draw several kinds of data set, such as bars and
   * lines, in one view.
   */
  @NonNull
  public final CombinedChart energyChart;

  @NonNull
  public final TextView totalUsedEnergyTv;

  @NonNull
  public final TextView energyBillTv;

  @NonNull
  public final TextView saveEnergyTv;

  @NonNull
  public final TextView energySaveBillTv;

  /**
   * Looked up like every other view, so bind fails when it is absent even though the screen shows
   * it only under the filter popup.
   */
  @NonNull
  public final FrameLayout maskLayout;

  /**
   * Arguments must arrive in the order bind passes them; several share a type, so a swap still
   * compiles but binds the wrong view.
   */
  public ActivityEnergyConsumeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout anchorLayout, @NonNull TextView backButton,
      @NonNull LinearLayout filterLayout, @NonNull TextView centerTitleTv,
      @NonNull TextView centerSmallTitleTv, @NonNull TextView settingButton,
      @NonNull RecyclerView recycleListView, @NonNull CombinedChart energyChart,
      @NonNull TextView totalUsedEnergyTv, @NonNull TextView energyBillTv,
      @NonNull TextView saveEnergyTv, @NonNull TextView energySaveBillTv,
      @NonNull FrameLayout maskLayout) {
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.backButton = backButton;
    this.filterLayout = filterLayout;
    this.centerTitleTv = centerTitleTv;
    this.centerSmallTitleTv = centerSmallTitleTv;
    this.settingButton = settingButton;
    this.recycleListView = recycleListView;
    this.energyChart = energyChart;
    this.totalUsedEnergyTv = totalUsedEnergyTv;
    this.energyBillTv = energyBillTv;
    this.saveEnergyTv = saveEnergyTv;
    this.energySaveBillTv = energySaveBillTv;
    this.maskLayout = maskLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnergyConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root while still letting parent supply layout
    // params; attaching is done below when asked.
    View root = inflater.inflate(R.layout.activity_energy_consume, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing id stops the lookups and is named in the NullPointerException. */
  @NonNull
  public static ActivityEnergyConsumeBinding bind(@NonNull View root) {
    // id is set before each lookup, so after a break it names the view that was missing.
    int id;
    // Labelled block: a failed lookup breaks to the throw after it, and success returns from
    // inside it.
    missingId: {
      id = R.id.anchor_layout;
      LinearLayout anchorLayout = ViewBindings.findChildViewById(root, id);
      if (anchorLayout == null) {
        break missingId;
      }
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(root, id);
      if (filterLayout == null) {
        break missingId;
      }
      id = R.id.center_title_tv;
      TextView centerTitleTv = ViewBindings.findChildViewById(root, id);
      if (centerTitleTv == null) {
        break missingId;
      }
      id = R.id.center_small_title_tv;
      TextView centerSmallTitleTv = ViewBindings.findChildViewById(root, id);
      if (centerSmallTitleTv == null) {
        break missingId;
      }
      id = R.id.setting_button;
      TextView settingButton = ViewBindings.findChildViewById(root, id);
      if (settingButton == null) {
        break missingId;
      }
      id = R.id.recycle_list_view;
      RecyclerView recycleListView = ViewBindings.findChildViewById(root, id);
      if (recycleListView == null) {
        break missingId;
      }
      id = R.id.energy_chart;
      CombinedChart energyChart = ViewBindings.findChildViewById(root, id);
      if (energyChart == null) {
        break missingId;
      }
      id = R.id.total_used_energy_tv;
      TextView totalUsedEnergyTv = ViewBindings.findChildViewById(root, id);
      if (totalUsedEnergyTv == null) {
        break missingId;
      }
      id = R.id.energy_bill_tv;
      TextView energyBillTv = ViewBindings.findChildViewById(root, id);
      if (energyBillTv == null) {
        break missingId;
      }
      id = R.id.save_energy_tv;
      TextView saveEnergyTv = ViewBindings.findChildViewById(root, id);
      if (saveEnergyTv == null) {
        break missingId;
      }
      id = R.id.energy_save_bill_tv;
      TextView energySaveBillTv = ViewBindings.findChildViewById(root, id);
      if (energySaveBillTv == null) {
        break missingId;
      }
      id = R.id.mask_layout;
      FrameLayout maskLayout = ViewBindings.findChildViewById(root, id);
      if (maskLayout == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new ActivityEnergyConsumeBinding((FrameLayout) root, anchorLayout, backButton,
          filterLayout, centerTitleTv, centerSmallTitleTv, settingButton, recycleListView,
          energyChart, totalUsedEnergyTv, energyBillTv, saveEnergyTv, energySaveBillTv,
          maskLayout);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
