/*
 * Holds final references to every view of the DALI delete screen, plus the nested toolbar card
 * binding. There is no inflate or bind: each field is exactly the object the caller passed, with
 * no id lookup or null check, and the binding only stores and returns them. Because nothing here
 * verifies which view sits in which field, the correctness of every field rests on the argument
 * order at the single call site.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.view.IOSSwitch;

/**
 * Binding of the DALI delete screen (layout gateway_activity_delete_dali): delete rows, the on/off
 * switch, the DALI test command inputs, the on/off test and the toolbar card.
 * GatewayDeleteDaliActivity finds the views and passes them in this constructor's order.
 */
public final class GatewayDeleteDaliBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  public final LinearLayout rootView;

  /** DALI test command: the address input. */
  @NonNull
  public final EditText addressET;

  /** Row that starts deleting the selected devices one address at a time. */
  @NonNull
  public final FrameLayout deleteDaliCountVg;

  /** DALI test command: the command type input. */
  @NonNull
  public final EditText cmdTypeET;

  /** Shows the chosen DALI channel. */
  @NonNull
  public final TextView daliChannelTv;

  /** Turns the DALI device at the entered address on or off. */
  @NonNull
  public final IOSSwitch deleteDaliStatusSwitch;

  /** The label beside the on/off switch. */
  @NonNull
  public final TextView daliOnOffTv;

  /** Row that deletes every address (255) on the delete channel. */
  @NonNull
  public final FrameLayout channelAll;

  /** Row that deletes all devices on channel 1 by broadcast. */
  @NonNull
  public final FrameLayout channelSelected;

  /** Row that deletes all devices on channel 2 by broadcast. */
  @NonNull
  public final FrameLayout typeVgBattery;

  /** Row that deletes the device at the entered address. */
  @NonNull
  public final FrameLayout typeVgEnv;

  /** Row that sends the test command to the entered address. */
  @NonNull
  public final FrameLayout typeVgEv;

  /** The DALI address input (1 to 64). */
  @NonNull
  public final EditText enterDaliAddressET;

  /** Row that sends the second test command to the entered address. */
  @NonNull
  public final FrameLayout testFlChannel;

  @NonNull
  public final FrameLayout testFlType;

  @NonNull
  public final FrameLayout presetMode;

  /** DALI test command: the second op code input. */
  @NonNull
  public final EditText opCode2ET;

  /** DALI test command: the op code input. */
  @NonNull
  public final EditText opCodeET;

  @NonNull
  public final FrameLayout deleteDaliChannel;

  /** Row that sends the DALI test command built from the four inputs. */
  @NonNull
  public final FrameLayout deleteDaliType;

  /** On/off test: the address input. */
  @NonNull
  public final EditText testAddressET;

  /** Starts the on/off test. */
  @NonNull
  public final Button daliSendBt;

  /** On/off test: how many times it was turned off. */
  @NonNull
  public final TextView testCloseTV;

  /**
   * One of only two Button fields; the other actions in this binding are FrameLayout rows.
   */
  @NonNull
  public final Button resetDali;

  /** On/off test: how many times it was turned on. */
  @NonNull
  public final TextView testOpenTV;

  /**
   * A nested binding rather than a View, so the toolbar's own views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarCardBinding toolbar;

  /**
   * Twenty-six parameters in field order, many sharing a type (eleven FrameLayouts, six EditTexts,
   * four TextViews, two Buttons), so two swapped arguments still compile. Match the order field by
   * field when editing either side.
   */
  public GatewayDeleteDaliBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addressET,
      @NonNull FrameLayout deleteDaliCountVg,
      @NonNull EditText cmdTypeET,
      @NonNull TextView daliChannelTv,
      @NonNull IOSSwitch deleteDaliStatusSwitch,
      @NonNull TextView daliOnOffTv,
      @NonNull FrameLayout channelAll,
      @NonNull FrameLayout channelSelected,
      @NonNull FrameLayout typeVgBattery,
      @NonNull FrameLayout typeVgEnv,
      @NonNull FrameLayout typeVgEv,
      @NonNull EditText enterDaliAddressET,
      @NonNull FrameLayout testFlChannel,
      @NonNull FrameLayout testFlType,
      @NonNull FrameLayout presetMode,
      @NonNull EditText opCode2ET,
      @NonNull EditText opCodeET,
      @NonNull FrameLayout deleteDaliChannel,
      @NonNull FrameLayout deleteDaliType,
      @NonNull EditText testAddressET,
      @NonNull Button daliSendBt,
      @NonNull TextView testCloseTV,
      @NonNull Button resetDali,
      @NonNull TextView testOpenTV,
      @NonNull ToolbarCardBinding toolbar) {
    // No null checks: @NonNull is only an annotation, so a null argument is stored and fails later
    // at first use.
    this.rootView = rootView;
    this.addressET = addressET;
    this.deleteDaliCountVg = deleteDaliCountVg;
    this.cmdTypeET = cmdTypeET;
    this.daliChannelTv = daliChannelTv;
    this.deleteDaliStatusSwitch = deleteDaliStatusSwitch;
    this.daliOnOffTv = daliOnOffTv;
    this.channelAll = channelAll;
    this.channelSelected = channelSelected;
    this.typeVgBattery = typeVgBattery;
    this.typeVgEnv = typeVgEnv;
    this.typeVgEv = typeVgEv;
    this.enterDaliAddressET = enterDaliAddressET;
    this.testFlChannel = testFlChannel;
    this.testFlType = testFlType;
    this.presetMode = presetMode;
    this.opCode2ET = opCode2ET;
    this.opCodeET = opCodeET;
    this.deleteDaliChannel = deleteDaliChannel;
    this.deleteDaliType = deleteDaliType;
    this.testAddressET = testAddressET;
    this.daliSendBt = daliSendBt;
    this.testCloseTV = testCloseTV;
    this.resetDali = resetDali;
    this.testOpenTV = testOpenTV;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the declared View return to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
