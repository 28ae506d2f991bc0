/*
 * Keeps a NavigationView's inset foregrounds in line with where the view sits on screen. On each
 * global layout pass it reads the view's screen position, enables the top inset drawing only when
 * the view touches the top edge, and enables the bottom inset drawing only when the view fills the
 * activity's content height and the navigation bar color is not fully transparent.
 */
package ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.c_2;
import com.google.android.material.navigation.NavigationView;

public class NavigationInsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavigationInsetListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onGlobalLayout() {
        // getLocationOnScreen writes x and y into the given array, so element 1 is the view's top
        // on screen and 0 means it touches the top edge.
        navigationView.getLocationOnScreen(navigationView.k);
        final boolean isTop = navigationView.k[1] == 0;
        final c_2 insetScrimsHelper = 
                navigationView.h;
        // The helper's flag is written and o() called only when the value changes, so repeated
        // layout passes at the same position do no work there.
        if (insetScrimsHelper.q != isTop) {
            insetScrimsHelper.q = isTop;
            insetScrimsHelper.o();
        }
        navigationView.setDrawTopInsetForeground(isTop);

        Context context = navigationView.getContext();
        // When the context is not an Activity, the bottom inset setting is left as it was.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View rootView = activity.findViewById(android.R.id.content);
            boolean isFullscreen = rootView.getHeight() == navigationView.getHeight();
            boolean hasVisibleNavigationBar =
                    Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            navigationView.setDrawBottomInsetForeground(
                    isFullscreen && hasVisibleNavigationBar);
        }
    }
}
