/*
 * Binds one of three tab or list screen layouts, and viewType records which constructor ran. Type
 * 2 is the list layout from inflateRecycler, 1 is the tab-and-pager layout from inflatePager and
 * inflate, and 0 is a layout with a ConstraintLayout root. The two inflate methods look up largely
 * the same IDs but hand the matching views to different fields, so the named getters switch on
 * viewType to read the right field. Object fields carry a different view class in each layout and
 * need casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  // Tells which constructor built this binding, and so which layout it holds.
  public final int viewType;

  public final LinearLayout rootLayout;

  /**
   * A RecyclerView in viewType 2 and a TabLayout in 1. In viewType 0 it is the ConstraintLayout
   * root that getRoot returns.
   */
  public final Object recyclerOrTabs;

  public final TextView titleView;

  public final TextView footerView;

  public final EditText inputView;

  public final ImageView imageView;

  /**
   * A CheckBox in viewType 2, the ViewPager in 1, and an EditText in 0.
   */
  public final Object checkOne;

  /**
   * A LinearLayout in viewType 2, the select-all CheckBox in 1, and a FrameLayout in 0.
   */
  public final Object panelOne;

  public final Object panelTwo;

  /**
   * A TextView in viewType 2 (the selected count), a LinearLayout in 1 (the select row), and a
   * FrameLayout in 0.
   */
  public final Object labelOne;

  public final Object labelTwo;

  public final ToolbarCardBinding innerBinding;

  /**
   * viewType 2, the list layout. Parameters come in field order, matching the lookups in
   * inflateRecycler.
   */
  public TabPagerBinding(LinearLayout rootLayout, RecyclerView recyclerOrTabs, TextView titleView,
      TextView footerView, EditText inputView, ImageView imageView, CheckBox checkOne,
      LinearLayout panelOne, LinearLayout panelTwo, TextView labelOne, TextView labelTwo,
      ToolbarCardBinding innerBinding) {
    this.viewType = 2;
    this.rootLayout = rootLayout;
    this.recyclerOrTabs = recyclerOrTabs;
    this.titleView = titleView;
    this.footerView = footerView;
    this.inputView = inputView;
    this.imageView = imageView;
    this.checkOne = checkOne;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.innerBinding = innerBinding;
  }

  /**
   * viewType 1, the pager layout. The pager arrives as checkOne and the CheckBox as panelOne, each
   * one field away from where viewType 2 keeps its counterpart.
   */
  public TabPagerBinding(LinearLayout rootLayout, TabLayout recyclerOrTabs, ViewPager checkOne,
      TextView titleView, EditText inputView, ImageView imageView, CheckBox panelOne,
      LinearLayout panelTwo, LinearLayout labelOne, TextView footerView, TextView labelTwo,
      ToolbarCardBinding innerBinding) {
    this.viewType = 1;
    this.rootLayout = rootLayout;
    this.recyclerOrTabs = recyclerOrTabs;
    this.checkOne = checkOne;
    this.titleView = titleView;
    this.inputView = inputView;
    this.imageView = imageView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.labelOne = labelOne;
    this.footerView = footerView;
    this.labelTwo = labelTwo;
    this.innerBinding = innerBinding;
  }

  /**
   * viewType 0: the first argument, a ConstraintLayout stored in recyclerOrTabs, is the root.
   * rootLayout here is a LinearLayout that getRoot does not return.
   */
  public TabPagerBinding(ConstraintLayout recyclerOrTabs, EditText inputView, TextView titleView,
      FrameLayout panelOne, ImageView imageView, FrameLayout panelTwo, EditText checkOne,
      TextView footerView, FrameLayout labelOne, ImageView labelTwo, LinearLayout rootLayout,
      ToolbarCardBinding innerBinding) {
    this.viewType = 0;
    this.recyclerOrTabs = recyclerOrTabs;
    this.inputView = inputView;
    this.titleView = titleView;
    this.panelOne = panelOne;
    this.imageView = imageView;
    this.panelTwo = panelTwo;
    this.checkOne = checkOne;
    this.footerView = footerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.rootLayout = rootLayout;
    this.innerBinding = innerBinding;
  }

  @Override
  public View getRoot() {
    switch (viewType) {
      case 0:
        // Only viewType 0 has a ConstraintLayout root, held in recyclerOrTabs; the cast matches
        // what the third constructor stores.
        return (ConstraintLayout) recyclerOrTabs;
      case 1:
        return rootLayout;
      case 2:
        return rootLayout;
      default:
        return rootLayout;
    }
  }

  public static TabPagerBinding inflateRecycler(LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a detached root with no parent layout params, so
    // the caller must attach it, for example through setContentView(getRoot()).
    View view = inflater.inflate(2131492931, null, false);
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131296437;
      RecyclerView recyclerOrTabs = ViewBindings.findChildViewById(view, id);
      if (recyclerOrTabs == null) {
        break missingId;
      }

      id = 2131297087;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131297232;
      TextView footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131297237;
      EditText inputView = ViewBindings.findChildViewById(view, id);
      if (inputView == null) {
        break missingId;
      }

      id = 2131297239;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297254;
      CheckBox checkOne = ViewBindings.findChildViewById(view, id);
      if (checkOne == null) {
        break missingId;
      }

      id = 2131297256;
      LinearLayout panelOne = ViewBindings.findChildViewById(view, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131297257;
      LinearLayout panelTwo = ViewBindings.findChildViewById(view, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131297258;
      TextView labelOne = ViewBindings.findChildViewById(view, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297259;
      TextView labelTwo = ViewBindings.findChildViewById(view, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297370;
      View innerRoot = ViewBindings.findChildViewById(view, id);
      if (innerRoot == null) {
        break missingId;
      }

      // Wraps the root of the included toolbar card in its own binding, once every lookup has
      // succeeded.
      ToolbarCardBinding innerBinding = ToolbarCardBinding.bind(innerRoot);
      // Casting the inflated root to LinearLayout ties this method to a layout whose top view is a
      // LinearLayout; any other root class throws ClassCastException here.
      return new TabPagerBinding((LinearLayout) view, recyclerOrTabs, titleView, footerView,
          inputView, imageView, checkOne, panelOne, panelTwo, labelOne, labelTwo, innerBinding);
    }
    // Reached only through a break, so id holds the ID whose lookup failed, and the message names
    // it by its resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TabPagerBinding inflatePager(LayoutInflater inflater) {
    // Same detached inflation as in inflateRecycler, but with the pager layout.
    View view = inflater.inflate(2131492929, null, false);
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131297217;
      TabLayout recyclerOrTabs = ViewBindings.findChildViewById(view, id);
      if (recyclerOrTabs == null) {
        break missingId;
      }

      id = 2131297220;
      ViewPager checkOne = ViewBindings.findChildViewById(view, id);
      if (checkOne == null) {
        break missingId;
      }

      // From here the IDs repeat those of inflateRecycler but land in other fields: 2131297232
      // becomes titleView instead of footerView, 2131297254 becomes panelOne instead of checkOne,
      // and 2131297258 becomes footerView instead of labelOne.
      id = 2131297232;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131297237;
      EditText inputView = ViewBindings.findChildViewById(view, id);
      if (inputView == null) {
        break missingId;
      }

      id = 2131297239;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297254;
      CheckBox panelOne = ViewBindings.findChildViewById(view, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131297256;
      LinearLayout panelTwo = ViewBindings.findChildViewById(view, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131297257;
      LinearLayout labelOne = ViewBindings.findChildViewById(view, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297258;
      TextView footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131297259;
      TextView labelTwo = ViewBindings.findChildViewById(view, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297370;
      View innerRoot = ViewBindings.findChildViewById(view, id);
      if (innerRoot == null) {
        break missingId;
      }

      ToolbarCardBinding innerBinding = ToolbarCardBinding.bind(innerRoot);
      // Argument order follows the viewType 1 constructor, so the ViewPager goes into checkOne and
      // the CheckBox into panelOne.
      return new TabPagerBinding((LinearLayout) view, recyclerOrTabs, checkOne, titleView,
          inputView, imageView, panelOne, panelTwo, labelOne, footerView, labelTwo, innerBinding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // ---- The viewType 1 views under the names the scene device picker uses ----

  /** Same as inflatePager: the scene device picker's tab layout (2131492929). */
  public static TabPagerBinding inflate(LayoutInflater inflater) {
    // Returns a viewType 1 binding, so the scene getters below read the pager arrangement.
    return inflatePager(inflater);
  }

  /** viewType 1: the pager of the two tabs. */
  public ViewPager getSceneViewPager() {
    // Casts checkOne, which holds the ViewPager only in viewType 1.
    return (ViewPager) checkOne;
  }

  /** viewType 1: the select-all box (checkOne in viewType 2). */
  public CheckBox getSelectAllCheckbox() {
    // Both branches reach the view found under 2131297254: viewType 2 stores it in checkOne and
    // viewType 1 in panelOne.
    return (CheckBox) (viewType == 2 ? checkOne : panelOne);
  }

  /** viewType 1: the row holding the selected count and the select-all box (panelOne in viewType 2). */
  public LinearLayout getSelectLayout() {
    // viewType 2 reads panelOne, found under 2131297256; viewType 1 reads labelOne, found under
    // 2131297257.
    return (LinearLayout) (viewType == 2 ? panelOne : labelOne);
  }

  /** viewType 1: the search and select rows, shown on the device tab only. */
  public LinearLayout getSelectEditLayout() {
    return (LinearLayout) panelTwo;
  }

  /** viewType 1: the selected count (labelOne in viewType 2). */
  public TextView getSelectNumberTv() {
    // Both branches return the view looked up under 2131297258, which the two inflate methods
    // store in different fields.
    return viewType == 2 ? (TextView) labelOne : footerView;
  }

  /** viewType 1: the search icon, shown while searching. */
  public ImageView getSearchIcon() {
    return imageView;
  }

  /** viewType 1: the word that cancels the search (footerView in viewType 2). */
  public TextView getSearchCancel() {
    // Both branches return the view looked up under 2131297232, which is footerView in viewType 2
    // and titleView in viewType 1.
    return viewType == 2 ? footerView : titleView;
  }
}
