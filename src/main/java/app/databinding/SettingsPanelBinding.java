/*
 * Keeps three layouts in one binding, told apart by variant: 0 is the account editor built by
 * bind, 1 is the gateway search screen built by inflateSearchGateway, and 2 is the device picker
 * built by inflate. Each builder looks up every view it needs, throws a NullPointerException
 * naming the first missing id, and then calls the constructor whose parameter types match. The
 * named getters cast the shared Object fields to the type their own variant stores. Calling a
 * getter of another variant can throw ClassCastException or return an unrelated view. Getters that
 * return a TextView field need no cast and never throw. getRoot returns the LinearLayout root for
 * every variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.view.CustomToolbar;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;
import com.soldavel.ilightsinv2.view.RadarView;

import androidx.viewbinding.ViewBindings;
/**
 * Binding shared by several layouts; {@link #variant} tells which one was bound, and the
 * fields typed {@code Object} hold a different view type per layout.
 */
public final class SettingsPanelBinding implements ViewBinding {
  /**
   * 0, 1 or 2, fixed by the constructor that ran. The constructors differ in their second
   * parameter type: a switch, a CustomToolbar or a LinearLayout.
   */
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout in variants 0 and 2, and the CustomToolbar in variant 1.
   */
  @NonNull
  public final Object headerView;

  @NonNull
  public final Object firstContainer;

  @NonNull
  public final Object secondContainer;

  @NonNull
  public final TextView firstLabel;

  /**
   * The account switch in variant 0, a TextView in variant 1 and the RecyclerView list in variant
   * 2.
   */
  @NonNull
  public final Object contentView;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Object firstInput;

  @NonNull
  public final Object displayView;

  @NonNull
  public final Object optionView;

  @NonNull
  public final Object actionView;

  @NonNull
  public final Object secondInput;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final Object thirdInput;

  /**
   * A ToolbarCardBinding in variants 0 and 2, but the detail TextView in variant 1. getToolbar and
   * getActionBinding therefore throw ClassCastException on a variant 1 binding.
   */
  @NonNull
  public final Object toolbarCard;

  /**
   * Variant 1: the gateway screen's views go into slots named for other layouts. The toolbar goes
   * into headerView, the login button into actionView, the radar into displayView and the detail
   * text into toolbarCard, and the counts and labels fill the TextView slots.
   */
  public SettingsPanelBinding(@NonNull LinearLayout rootView, @NonNull CustomToolbar headerView,
      @NonNull Button actionView, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull TextView contentView,
      @NonNull TextView firstContainer, @NonNull TextView secondContainer,
      @NonNull RadarView displayView, @NonNull TextView optionView,
      @NonNull TextView firstInput, @NonNull TextView secondInput, @NonNull TextView thirdInput,
      @NonNull TextView toolbarCard) {
    variant = 1;
    this.rootView = rootView;
    this.headerView = headerView;
    this.actionView = actionView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.contentView = contentView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.displayView = displayView;
    this.optionView = optionView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.toolbarCard = toolbarCard;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds variant 2. The root is inflated with no parent and is not attached.
    View root = inflater.inflate(2131492918, null, false);
    // Holds the id being looked up, so a break out of the block below reports that exact id.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only that view is
      // named even if others are also absent.
      id = 2131296338;
      LinearLayout headerView = (LinearLayout) ViewBindings.findChildViewById(root, 2131296338);
      if (headerView == null) {
        break missingId;
      }
      id = 2131296349;
      FrameLayout firstContainer = (FrameLayout) ViewBindings.findChildViewById(root, 2131296349);
      if (firstContainer == null) {
        break missingId;
      }
      id = 2131296350;
      FrameLayout secondContainer = (FrameLayout) ViewBindings.findChildViewById(root, 2131296350);
      if (secondContainer == null) {
        break missingId;
      }
      id = 2131297087;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(root, 2131297087);
      if (firstLabel == null) {
        break missingId;
      }
      id = 2131297138;
      RecyclerView contentView = (RecyclerView) ViewBindings.findChildViewById(root, 2131297138);
      if (contentView == null) {
        break missingId;
      }
      id = 2131297232;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(root, 2131297232);
      if (secondLabel == null) {
        break missingId;
      }
      id = 2131297237;
      EditText firstInput = (EditText) ViewBindings.findChildViewById(root, 2131297237);
      if (firstInput == null) {
        break missingId;
      }
      id = 2131297239;
      ImageView displayView = (ImageView) ViewBindings.findChildViewById(root, 2131297239);
      if (displayView == null) {
        break missingId;
      }
      id = 2131297254;
      CheckBox optionView = (CheckBox) ViewBindings.findChildViewById(root, 2131297254);
      if (optionView == null) {
        break missingId;
      }
      id = 2131297256;
      LinearLayout actionView = (LinearLayout) ViewBindings.findChildViewById(root, 2131297256);
      if (actionView == null) {
        break missingId;
      }
      id = 2131297257;
      LinearLayout secondInput = (LinearLayout) ViewBindings.findChildViewById(root, 2131297257);
      if (secondInput == null) {
        break missingId;
      }
      id = 2131297258;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(root, 2131297258);
      if (thirdLabel == null) {
        break missingId;
      }
      id = 2131297259;
      TextView thirdInput = (TextView) ViewBindings.findChildViewById(root, 2131297259);
      if (thirdInput == null) {
        break missingId;
      }
      id = 2131297370;
      View toolbarView = ViewBindings.findChildViewById(root, 2131297370);
      if (toolbarView == null) {
        break missingId;
      }
      // Binding the card can throw on its own if the card has no toolbar child.
      ToolbarCardBinding toolbarCard = ToolbarCardBinding.bind(toolbarView);

      // The arguments follow the variant 2 constructor, which is chosen because its second
      // parameter is a LinearLayout.
      return new SettingsPanelBinding((LinearLayout) root, headerView, firstContainer,
          secondContainer, firstLabel, contentView, secondLabel, firstInput, displayView,
          optionView, actionView, secondInput, thirdLabel, thirdInput, toolbarCard);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the search-gateways screen (Chinese and English layout) and builds variant 1. A
   * missing view ends in a NullPointerException naming its id, as in inflate.
   */
  @NonNull
  public static SettingsPanelBinding inflateSearchGateway(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_search_gateway, null, false);
    // Arguments are evaluated left to right: the root is cast first, then the views are required
    // in this order, and the first missing one ends the build.
    return new SettingsPanelBinding((LinearLayout) root,
        (CustomToolbar) requireView(root, R.id.activityToolbar),
        (Button) requireView(root, R.id.loginGatewayTv),
        (TextView) requireView(root, R.id.newAddLabelTv),
        (TextView) requireView(root, R.id.onlineLabelTv),
        (TextView) requireView(root, R.id.remoteOnlineLabelTv),
        (TextView) requireView(root, R.id.searchResultNumTv),
        (TextView) requireView(root, R.id.searchResultLabelTv),
        (TextView) requireView(root, R.id.offlineLabelTv),
        (RadarView) requireView(root, R.id.radarView),
        (TextView) requireView(root, R.id.offlineNumberTv),
        (TextView) requireView(root, R.id.newAddNumberTv),
        (TextView) requireView(root, R.id.onlineNumberTv),
        (TextView) requireView(root, R.id.remoteOnlineNumberTv),
        (TextView) requireView(root, R.id.viewDetailTv));
  }

  /**
   * Package-private helper for the two builders that do not use the labelled block. It looks up
   * one id below root and throws the same NullPointerException message as inflate.
   */
  static View requireView(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every branch delegates to getRootLayout, so variant does not change the result.
    switch (variant) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  @NonNull
  public LinearLayout getRootLayout() {
    // Every constructor stores a LinearLayout in rootView, so each branch returns it.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Variant 0: the account editor's views in the order bind passes them. The name group and the
   * two password groups each put their EditText in an input slot and their tip in a label slot.
   * The two password rows go to headerView and actionView.
   */
  public SettingsPanelBinding(@NonNull LinearLayout rootView, @NonNull FixIOSSwitch contentView,
      @NonNull FrameLayout firstContainer, @NonNull FrameLayout secondContainer,
      @NonNull EditText firstInput, @NonNull TextView firstLabel, @NonNull EditText secondInput,
      @NonNull LinearLayout headerView, @NonNull TextView secondLabel,
      @NonNull EditText thirdInput, @NonNull LinearLayout actionView,
      @NonNull TextView thirdLabel, @NonNull FrameLayout displayView,
      @NonNull FrameLayout optionView, @NonNull ToolbarCardBinding toolbarCard) {
    variant = 0;
    this.rootView = rootView;
    this.contentView = contentView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstInput = firstInput;
    this.firstLabel = firstLabel;
    this.secondInput = secondInput;
    this.headerView = headerView;
    this.secondLabel = secondLabel;
    this.thirdInput = thirdInput;
    this.actionView = actionView;
    this.thirdLabel = thirdLabel;
    this.displayView = displayView;
    this.optionView = optionView;
    this.toolbarCard = toolbarCard;
  }

  // ---- account: the account editor layout (activity_account_edit) as variant 0, by the names
  // AccountEditActivity and its handlers use. Each getter casts, so it throws ClassCastException on
  // other variants.

  /** Binds an inflated account editor layout; a missing view ends in a NullPointerException naming it. */
  @NonNull
  public static SettingsPanelBinding bind(@NonNull View root) {
    // The root is cast to LinearLayout before any lookup, so a wrong root type fails with
    // ClassCastException rather than a missing-id error. The toolbar card is required last.
    return new SettingsPanelBinding((LinearLayout) root,
        (FixIOSSwitch) requireView(root, R.id.accountCanRemoteControlSwitch),
        (FrameLayout) requireView(root, R.id.accountDeleteLayout),
        (FrameLayout) requireView(root, R.id.accountModifyPasswordLayout),
        (EditText) requireView(root, R.id.accountNameEditTv),
        (TextView) requireView(root, R.id.accountNameTipTv),
        (EditText) requireView(root, R.id.accountSetPasswordAgainEditTv),
        (LinearLayout) requireView(root, R.id.accountSetPasswordAgainLayout),
        (TextView) requireView(root, R.id.accountSetPasswordAgainTipTv),
        (EditText) requireView(root, R.id.accountSetPasswordEditTv),
        (LinearLayout) requireView(root, R.id.accountSetPasswordLayout),
        (TextView) requireView(root, R.id.accountSetPasswordTipTv),
        (FrameLayout) requireView(root, R.id.accountSelectDeviceLayout),
        (FrameLayout) requireView(root, R.id.accountRemoteControlLayout),
        ToolbarCardBinding.bind(requireView(root, R.id.accountEditToolbar)));
  }

  @NonNull
  public ToolbarCardBinding getToolbar() {
    // Reads the same field as getActionBinding and works in variants 0 and 2.
    return (ToolbarCardBinding) toolbarCard;
  }

  @NonNull
  public FixIOSSwitch getAccountCanRemoteControlSwitch() {
    // Holds the switch only in variant 0; the cast fails in variants 1 and 2.
    return (FixIOSSwitch) contentView;
  }

  @NonNull
  public FrameLayout getAccountDeleteLayout() {
    // firstContainer is a FrameLayout in variants 0 and 2, so this cast fails only in variant 1,
    // where the field holds a TextView.
    return (FrameLayout) firstContainer;
  }

  @NonNull
  public FrameLayout getAccountModifyPasswordLayout() {
    return (FrameLayout) secondContainer;
  }

  @NonNull
  public EditText getAccountNameEditTv() {
    return (EditText) firstInput;
  }

  @NonNull
  public TextView getAccountNameTipTv() {
    // No cast, so this works in every variant: in variant 2 it returns the search cancel text and
    // in variant 1 a label, without any error.
    return firstLabel;
  }

  @NonNull
  public EditText getAccountSetPasswordAgainEditTv() {
    return (EditText) secondInput;
  }

  @NonNull
  public LinearLayout getAccountSetPasswordAgainLayout() {
    // headerView is also a LinearLayout in variant 2, so there this returns the add-device row
    // instead of throwing.
    return (LinearLayout) headerView;
  }

  @NonNull
  public TextView getAccountSetPasswordAgainTipTv() {
    return secondLabel;
  }

  @NonNull
  public EditText getAccountSetPasswordEditTv() {
    return (EditText) thirdInput;
  }

  @NonNull
  public LinearLayout getAccountSetPasswordLayout() {
    // Also succeeds in variant 2, where it returns the select-all row.
    return (LinearLayout) actionView;
  }

  @NonNull
  public TextView getAccountSetPasswordTipTv() {
    return thirdLabel;
  }

  /** The entry that opens the device selection for the account. */
  @NonNull
  public FrameLayout getAccountSelectDeviceLayout() {
    // A FrameLayout only in variant 0; in variant 2 displayView is the search icon.
    return (FrameLayout) displayView;
  }

  /**
   * Variant 2: the parameter order matches the lookups in inflate one to one, so adding a view
   * means changing both.
   */
  public SettingsPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerView,
      @NonNull FrameLayout firstContainer, @NonNull FrameLayout secondContainer,
      @NonNull TextView firstLabel, @NonNull RecyclerView contentView,
      @NonNull TextView secondLabel, @NonNull EditText firstInput,
      @NonNull ImageView displayView, @NonNull CheckBox optionView,
      @NonNull LinearLayout actionView, @NonNull LinearLayout secondInput,
      @NonNull TextView thirdLabel, @NonNull TextView thirdInput,
      @NonNull ToolbarCardBinding toolbarCard) {
    variant = 2;
    this.rootView = rootView;
    this.headerView = headerView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstLabel = firstLabel;
    this.contentView = contentView;
    this.secondLabel = secondLabel;
    this.firstInput = firstInput;
    this.displayView = displayView;
    this.optionView = optionView;
    this.actionView = actionView;
    this.secondInput = secondInput;
    this.thirdLabel = thirdLabel;
    this.thirdInput = thirdInput;
    this.toolbarCard = toolbarCard;
  }

  // ---- The views of the device-picker layout (variant 2, from inflate) by the names the area and
  // group device pickers use. Each getter casts, so it throws ClassCastException on other variants.

  /** The title card with the toolbar. */
  @NonNull
  public ToolbarCardBinding getActionBinding() {
    return (ToolbarCardBinding) toolbarCard;
  }

  /** The row with the add-device and add-group entries. */
  @NonNull
  public LinearLayout getAddDeviceOrAddGroupLayout() {
    // Also a LinearLayout in variant 0, the repeat-password row, so no exception is thrown there.
    return (LinearLayout) headerView;
  }

  /** The add-group entry. */
  @NonNull
  public FrameLayout getStatusView() {
    return (FrameLayout) secondContainer;
  }

  @NonNull
  public RecyclerView getRecycleListView() {
    // Holds the list only in variant 2; in variant 0 the same field is the account switch.
    return (RecyclerView) contentView;
  }

  /** The search box. */
  @NonNull
  public EditText getHintView() {
    // Succeeds in variant 0 as well, where it returns the account name field.
    return (EditText) firstInput;
  }

  /** The search icon, shown while searching. */
  @NonNull
  public ImageView getSearchIcon() {
    return (ImageView) displayView;
  }

  @NonNull
  public ImageView getIconView() {
    // Alias of getSearchIcon; both read displayView.
    return getSearchIcon();
  }

  /** The search cancel text, shown while searching. */
  @NonNull
  public TextView getSearchCancel() {
    // No cast, so this returns firstLabel in the other variants too, for example the account name
    // tip in variant 0.
    return firstLabel;
  }

  @NonNull
  public TextView getSubtitleView() {
    return firstLabel;
  }

  @NonNull
  public CheckBox getSelectAllCheckbox() {
    // In variant 0 optionView is a FrameLayout, so this throws there.
    return (CheckBox) optionView;
  }

  @NonNull
  public CheckBox getCaptionView() {
    return getSelectAllCheckbox();
  }

  /** The select-all row, hidden while searching. */
  @NonNull
  public LinearLayout getSelectLayout() {
    return (LinearLayout) actionView;
  }

  @NonNull
  public LinearLayout getDetailView() {
    return getSelectLayout();
  }

  /** The "no data" tip shown over an empty list. */
  @NonNull
  public LinearLayout getNotDataTipLayout() {
    // In variant 0 secondInput is an EditText, so this cast throws there.
    return (LinearLayout) secondInput;
  }

  /** The number of selected devices. */
  @NonNull
  public TextView getSelectNumberTv() {
    // No cast; in variant 0 the same field is the password tip.
    return thirdLabel;
  }
}
