/*
 * Drives one run from the login screen onward inside Robolectric and dumps each screen as text
 * instead of asserting anything. start owns the gateway for the whole run and takes the latest
 * dialog right after the login screen is set up, so the same dialog can be printed first and
 * accepted later. Each screen's decor view goes to print, which walks the view tree through
 * printTexts. grantPermissionRequest acts as the system's permission screen, so LoginActivity gets
 * its result callback as if the user had answered. Screens supplies the address setup, the hop
 * through the search screen and the polling wait.
 */
package com.soldavel.ilightsinv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity;
import com.soldavel.ilightsinv2.activity.Login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInGateway;

import java.util.Arrays;

/**
 * Starts the program the way Android would, with Robolectric as the host, and prints what the
 * screen shows (README, "Start the program"). Not one of the tests: surefire runs it only when it
 * is named (-Dtest=StartProgram).
 *
 * It starts the stand-in gateway on this machine, lets Robolectric create the manifest's
 * application and the launcher, and prints the visible texts of the launcher and of a dialog over
 * it. Given -Daccount and -Dpassword it accepts the first-run dialog, searches for gateways on the
 * search screen, types the account and password, presses login and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /** Before the application starts its broadcast sender, which reads the address once. */
    @BeforeClass
    public static void pointAtThisMachine() {
        Screens.pointAtThisMachine();
    }

    @Test
    public void start() throws Exception {
        // The gateway is stopped in the finally block, so it never outlives the run, even when a
        // step throws.
        StandInGateway gateway = new StandInGateway();
        gateway.start();
        try {
            // setup() takes the activity through create, start and resume, so whatever the login
            // screen opens on start is already up.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Read straight after setup, so the latest dialog is the one the login screen opened,
            // or null when it opened none.
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                print("Dialog", privacy.getWindow().getDecorView());
            }
            print("LoginActivity", login.getWindow().getDecorView());
            String account = System.getProperty("account");
            String password = System.getProperty("password");
            // Both properties are needed; with either one missing the run ends after printing the
            // first screens.
            if (account == null || password == null) {
                return;
            }
            if (privacy != null && privacy.isShowing()) {
                // Accepting the dialog leads to a permission request, which is answered at once so
                // the login screen has its result before the search starts.
                privacy.findViewById(2131296636).performClick();
                grantPermissionRequest(login);
            }

            // The search screen is printed, then finished and passed to Screens.leave, so the
            // login screen's fields are used next.
            ActivityController<SearchGatewaysActivity> search = Screens.searchFrom(login);
            print("SearchGatewaysActivity", search.get().getWindow().getDecorView());
            search.get().finish();
            Screens.leave(search);

            login.loginAccountEt.setText(account);
            login.loginPasswordEt.setText(password);
            login.loginBtn.performClick();
            // Waits up to 15 000 ms for either outcome; the result is ignored, so a timeout just
            // carries on. peekNextStartedActivity leaves the intent queued for
            // getNextStartedActivity below.
            Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null, 15_000);
            // A toast is printed but does not end the run; whether an activity was started decides
            // what follows.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(login).getNextStartedActivity();
            // No activity was started, for example when the login is refused, so the login screen
            // is printed again as it stands after the attempt.
            if (next == null) {
                print("LoginActivity", login.getWindow().getDecorView());
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(type, next).setup().get();
            // the gateway's data arrives while the loading dialog shows
            Screens.waitFor(() -> false, 3_000);
            print(type.getSimpleName(), shown.getWindow().getDecorView());
        } finally {
            gateway.stop();
        }
    }

    /** Does the user's part in the system's permission dialog that Agree opened: grants what it asks. */
    private static void grantPermissionRequest(LoginActivity login) {
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // The login screen asked for nothing, so there is nothing to answer.
        if (request == null) {
            return;
        }
        // Drops one queued started-activity intent, so the later check after login is not
        // satisfied by an intent queued before it.
        shadowOf(login).getNextStartedActivity();
        // Granting on the application shadow makes later permission checks report granted, and the
        // callback then gets one PERMISSION_GRANTED per requested permission; for example, two
        // permissions give {GRANTED, GRANTED}.
        shadowOf(login.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static void print(String title, View root) {
        System.out.println("==== " + title + " ====");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole; children are visited depth first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Only non-empty text is printed, so a field showing just a hint prints nothing,
            // because getText returns what was typed.
            if (text.length() > 0) {
                String kind = view instanceof EditText ? "[field] " : view instanceof Button ? "[button] " : "";
                System.out.println(kind + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
