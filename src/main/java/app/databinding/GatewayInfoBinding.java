/*
 * Gives the gateway info screen typed access to its name, state, network, chip, channel, PAN ID,
 * update and broadcast views, and to its five action buttons. The static inflate builds the tree
 * without a parent and finds each child through SettingsPanelBinding.requireView. It binds the
 * toolbar card through ToolbarCardBinding.bind and passes everything to the constructor in
 * parameter order. The constructor only stores the references. The caller must still attach the
 * root returned by getRoot or set it as content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;

/** The views of the gateway info screen (R.layout.activity_gateway_info). */
public final class GatewayInfoBinding implements ViewBinding {
  /**
   * The inflated root that inflate casts and getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Toolbar card binding, made from the child found under R.id.toolbar_view_045a.
   */
  @NonNull
  public final ToolbarCardBinding innerBinding;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView ipTv;

  @NonNull
  public final TextView macTv;

  /**
   * Text view found under gatewayInfoStm32Tv; cc2538Tv below comes from the matching
   * gatewayInfoCc2538Tv id.
   */
  @NonNull
  public final TextView stm32Tv;

  @NonNull
  public final TextView cc2538Tv;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final TextView panIdTv;

  /** The "can be updated" label. */
  @NonNull
  public final TextView updateTv;

  /** Text beside the permit-broadcast switch. */
  @NonNull
  public final TextView broadcastTv;

  @NonNull
  public final FixIOSSwitch broadcastSwitch;

  /** The read button (GatewayInfoReadListener); the screen calls it the ZigBee button. */
  @NonNull
  public final Button zigBeeBtn;

  /** The write button (GatewayInfoWriteListener); the screen calls it the STM32 button. */
  @NonNull
  public final Button stm32Btn;

  /**
   * Found under gatewayInfoClearBtn; clearBtn, backupBtn and deleteBtn follow their ids one to
   * one.
   */
  @NonNull
  public final Button clearBtn;

  @NonNull
  public final Button backupBtn;

  @NonNull
  public final Button deleteBtn;

  /**
   * Takes the views in the order inflate passes them and checks none of them. Adding a view means
   * changing both this list and the call in inflate at the same position.
   */
  public GatewayInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull ToolbarCardBinding innerBinding, @NonNull TextView nameTv,
      @NonNull TextView stateTv, @NonNull TextView ipTv, @NonNull TextView macTv,
      @NonNull TextView stm32Tv, @NonNull TextView cc2538Tv, @NonNull TextView channelTv,
      @NonNull TextView panIdTv, @NonNull TextView updateTv, @NonNull TextView broadcastTv,
      @NonNull FixIOSSwitch broadcastSwitch, @NonNull Button zigBeeBtn,
      @NonNull Button stm32Btn, @NonNull Button clearBtn, @NonNull Button backupBtn,
      @NonNull Button deleteBtn) {
    this.rootLayout = rootLayout;
    this.innerBinding = innerBinding;
    this.nameTv = nameTv;
    this.stateTv = stateTv;
    this.ipTv = ipTv;
    this.macTv = macTv;
    this.stm32Tv = stm32Tv;
    this.cc2538Tv = cc2538Tv;
    this.channelTv = channelTv;
    this.panIdTv = panIdTv;
    this.updateTv = updateTv;
    this.broadcastTv = broadcastTv;
    this.broadcastSwitch = broadcastSwitch;
    this.zigBeeBtn = zigBeeBtn;
    this.stm32Btn = stm32Btn;
    this.clearBtn = clearBtn;
    this.backupBtn = backupBtn;
    this.deleteBtn = deleteBtn;
  }

  /** Inflates the screen's layout and looks up its views; a missing view throws with its id. */
  @NonNull
  public static GatewayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root's layout parameters are not resolved
    // against any parent, and nothing is attached. Placing the view is left to the caller.
    View root = inflater.inflate(R.layout.activity_gateway_info, null, false);
    // The root is cast to LinearLayout, so the layout's top element must be one or this throws
    // ClassCastException. The arguments are evaluated left to right, so the first id requireView
    // cannot find stops every lookup after it.
    return new GatewayInfoBinding((LinearLayout) root,
        ToolbarCardBinding.bind(SettingsPanelBinding.requireView(root, R.id.toolbar_view_045a)),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoNameTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoStateTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoIpTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoMacTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoStm32Tv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoCc2538Tv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoChannelTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoPanIdTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.gatewayInfoUpdateTv),
        (TextView) SettingsPanelBinding.requireView(root, R.id.broadcastTv),
        (FixIOSSwitch) SettingsPanelBinding.requireView(root, R.id.broadcastSwitch),
        (Button) SettingsPanelBinding.requireView(root, R.id.gatewayInfoReadBtn),
        (Button) SettingsPanelBinding.requireView(root, R.id.gatewayInfoWriteBtn),
        (Button) SettingsPanelBinding.requireView(root, R.id.gatewayInfoClearBtn),
        (Button) SettingsPanelBinding.requireView(root, R.id.gatewayInfoBackupBtn),
        (Button) SettingsPanelBinding.requireView(root, R.id.gatewayInfoDeleteBtn));
  }

  /**
   * Returns the same LinearLayout that inflate cast from the inflated tree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
