/*
 * Holds typed references to the views of the device-select page, so a screen can reach them
 * without repeated lookups. inflate builds the view tree from the layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order, binds the included toolbar card
 * through ToolbarCardBinding.bind, and hands everything to the constructor, which only stores the
 * references. getRoot returns the outer LinearLayout. If any required id is absent, bind throws
 * before a binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldavel.ilightsinv2.R;

/**
 * The device-select page (R.layout.activity_select_device): title card, search row, a select-all
 * row (selectEditLayout), then either a plain list (commonRecyclerView, the account device picker)
 * or tabs over pages (recyclerOrTabs and sceneViewPager, the schedule detail screen). Each screen
 * hides the part it does not use.
 */
public final class AccountSelectDeviceBinding implements ViewBinding {
  /**
   * Private, so it is reached only through getRoot, the accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a view: bind finds the card's root by the titleLayout id and
   * wraps it with ToolbarCardBinding.bind.
   */
  @NonNull
  public final ToolbarCardBinding titleLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final LinearLayout selectEditLayout;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final TextView selectNumberTv;

  @NonNull
  public final RecyclerView commonRecyclerView;

  @NonNull
  public final TabLayout recyclerOrTabs;

  @NonNull
  public final ViewPager sceneViewPager;

  /** The search icon, shown while the search field has focus (the account device picker). */
  @NonNull
  public final ImageView searchIcon;

  /** The "no devices" tip over an empty list. */
  @NonNull
  public final TextView notDataTipTv;

  /**
   * Stores each argument as given and checks nothing, so a caller other than bind must pass views
   * taken from this layout.
   */
  public AccountSelectDeviceBinding(@NonNull LinearLayout rootView, @NonNull ToolbarCardBinding titleLayout,
      @NonNull EditText searchEditText, @NonNull ImageView searchCancel, @NonNull LinearLayout selectEditLayout,
      @NonNull CheckBox selectAllCheckbox, @NonNull TextView selectNumberTv,
      @NonNull RecyclerView commonRecyclerView, @NonNull TabLayout recyclerOrTabs, @NonNull ViewPager sceneViewPager,
      @NonNull ImageView searchIcon, @NonNull TextView notDataTipTv) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.searchEditText = searchEditText;
    this.searchCancel = searchCancel;
    this.selectEditLayout = selectEditLayout;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectNumberTv = selectNumberTv;
    this.commonRecyclerView = commonRecyclerView;
    this.recyclerOrTabs = recyclerOrTabs;
    this.sceneViewPager = sceneViewPager;
    this.searchIcon = searchIcon;
    this.notDataTipTv = notDataTipTv;
  }

  @NonNull
  public static AccountSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSelectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the root yet; the root is added below only when asked.
    View root = inflater.inflate(R.layout.activity_select_device, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView; the
    // one-argument inflate avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** A missing view ends in a NullPointerException that names its id. */
  @NonNull
  public static AccountSelectDeviceBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Labelled block: a failed lookup breaks out to the error path after it, and full success
    // returns from inside it.
    missingId: {
      id = R.id.titleLayout;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The card is bound as soon as its root is found, before any of the lookups that follow run.
      ToolbarCardBinding titleLayout = ToolbarCardBinding.bind(titleView);
      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      id = R.id.searchCancel;
      ImageView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }
      id = R.id.selectEditLayout;
      LinearLayout selectEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectEditLayout == null) {
        break missingId;
      }
      id = R.id.selectAllCheckbox;
      CheckBox selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }
      id = R.id.selectNumberTv;
      TextView selectNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberTv == null) {
        break missingId;
      }
      id = R.id.commonRecyclerView;
      RecyclerView commonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commonRecyclerView == null) {
        break missingId;
      }
      id = R.id.recyclerOrTabs;
      TabLayout recyclerOrTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrTabs == null) {
        break missingId;
      }
      id = R.id.sceneViewPager;
      ViewPager sceneViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewPager == null) {
        break missingId;
      }
      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.notDataTipTv;
      TextView notDataTipTv = ViewBindings.findChildViewById(rootView, id);
      if (notDataTipTv == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AccountSelectDeviceBinding((LinearLayout) rootView, titleLayout, searchEditText, searchCancel,
          selectEditLayout, selectAllCheckbox, selectNumberTv, commonRecyclerView, recyclerOrTabs, sceneViewPager,
          searchIcon, notDataTipTv);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
