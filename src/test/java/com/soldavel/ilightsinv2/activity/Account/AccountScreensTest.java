package com.soldavel.ilightsinv2.activity.Account;

import static com.soldavel.ilightsinv2.Screens.await;
import static com.soldavel.ilightsinv2.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Login.LoginActivity;
import com.soldavel.ilightsinv2.activity.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.device.DeviceControlImpl;
import app.device.FormatHelper;
import app.gateway.GatewayController;
import app.ui.holder.DeviceBelongViewHolder;

/** Settings › Account against the stand-in gateway: the admin's picture and password, sub-accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every list row to be laid out and tapped
public class AccountScreensTest extends GatewayScreenTest {

    /** Logs in and opens the settings tab's account screen. */
    private AccountManagerActivity openAccount() throws InterruptedException {
        logInToTab(m -> m.scheduleFragment, "Evening");
        // Page 3 of the pager is the tab whose fragment holds the account row; idling the main
        // looper runs the page change so that fragment's view exists before findViewById is called
        // on it.
        main.ui.getMainViewPager().setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.fragmentArray[3].getView().findViewById(R.id.accountManagerLayout).performClick();
        return Screens.next(main, AccountManagerActivity.class);
    }

    private static boolean dialogShows(String text) {
        // Checks the latest dialog for null first; shows returns null when the text is not found
        // under the given view.
        return ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAdminsPicture() throws Exception {
        AccountManagerActivity account = openAccount();
        // Camera and storage are granted and external storage is mounted beforehand, so the
        // picture flow is not held at a permission or storage check.
        shadowOf(account.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A real 40×20 PNG in the cache dir gives the gallery result a readable file URI for the
        // crop step.
        File picked = new File(account.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        account.binding.getImageView().performClick();
        Screens.pressInDialog(2131296665); // from the gallery
        // The gallery request is answered by hand with RESULT_OK and the file's URI; the screen
        // then starts the crop request, which is the next one taken.
        Intent gallery = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        // UCropActivity is built and set up with the crop intent, so it really produces a result;
        // its code and intent are fed back to the account screen as if it had returned.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(account).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropped picture must have been saved at the path DeviceControlImpl.picturePath gives
        // for "AccountImage" and "Admin".
        assertTrue(new File(DeviceControlImpl.picturePath(account, "AccountImage", "Admin")).exists());
    }

    /** Changes the admin's password from 00000000 to 24681357 on its screen from the account screen. */
    private AccountModifyAdminPasswordActivity changePassword() throws InterruptedException {
        AccountManagerActivity account = openAccount();
        account.binding.getInputView().performClick();
        AccountModifyAdminPasswordActivity modify = Screens.next(account, AccountModifyAdminPasswordActivity.class);
        // The new password is typed twice and the same; the method returns right after pressing
        // save, so callers wait for the outcome dialog themselves.
        modify.ui.inputOldPasswordET.setText("00000000");
        modify.ui.inputNewPasswordET.setText("24681357");
        modify.ui.inputNewPasswordAgainET.setText("24681357");
        modify.ui.toolbarCard.toolbar.getRightSaveTv().performClick();
        return modify;
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        AccountModifyAdminPasswordActivity modify = changePassword();
        // The ok dialog is awaited first, so the gateway already holds the new password before the
        // next login.
        await(() -> dialogShows(modify.getString(R.string.modifyPasswordOk)));

        LoginActivity login = Screens.startLogin();
        // The search screen is passed through and left, which brings the login fields back in
        // front.
        Screens.leave(Screens.searchFrom(login));
        login.loginAccountEt.setText("Admin");
        login.loginPasswordEt.setText("00000000");
        login.loginBtn.performClick();
        // Also waits for the login button to be shown again, so the second press lands on a
        // visible button.
        await(() -> ShadowToast.showedToast(login.getString(R.string.loginFailedPassword)) && login.loginBtn.isShown());
        login.loginPasswordEt.setText("24681357");
        login.loginBtn.performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The test ends only once the data manager reports no download, so the download started by
        // this login finishes inside it.
        await(() -> !GatewayController.getInstance().dataManager.isDownloading());
    }

    @Test
    public void anUnansweredPasswordChangeShowsTheFailure() throws Exception {
        // One request code goes unanswered; the test expects the failure dialog and the first
        // online gateway still holding "00000000".
        standIn.unanswered.add(0x32);
        AccountModifyAdminPasswordActivity modify = changePassword();
        await(() -> dialogShows(modify.getString(R.string.modifyPasswordFail)));
        assertEquals("00000000", FormatHelper.bytesToString(GatewayController.getInstance().getOnlineGatewayList().get(0).getGatewayPassword()));
    }

    /** Adds a sub-account from the list's add button with the devices of the stand-in's area. */
    private void add(AccountListActivity list, String name, String... devices) throws Exception {
        // Fills in the name and the password 1357 twice, picks "Living room" and then each named
        // device in the picker, saves the picker, then saves the account.
        list.binding.getCardBinding().toolbar.getRightAddIv().performClick();
        AccountEditActivity edit = Screens.next(list, AccountEditActivity.class);
        edit.ui.getAccountNameEditTv().setText(name);
        edit.ui.getAccountSetPasswordEditTv().setText("1357");
        edit.ui.getAccountSetPasswordAgainEditTv().setText("1357");
        edit.ui.getAccountSelectDeviceLayout().performClick();
        AccountSelectDeviceActivity pick = Screens.next(edit, AccountSelectDeviceActivity.class);
        View picker = pick.binding.getRoot();
        Screens.tap(picker, "Living room");
        for (String device : devices) Screens.tap(picker, device);
        pick.binding.titleLayout.titleBar.getRightSaveTv().performClick();
        edit.ui.getToolbar().titleBar.getRightSaveTv().performClick();
        // Ends only when the new name appears in the list, so the next step sees the saved row.
        await(() -> shows(list.binding.getListView(), name) != null);
    }

    /** Opens the account whose row shows [name], by the row's arrow. */
    private static AccountEditActivity open(AccountListActivity list, String name) {
        RecyclerView rows = (RecyclerView) list.binding.getListView();
        // shows returns the text view inside the row; climbing parents until the direct child of
        // the RecyclerView gives the item view that getChildViewHolder needs. A name that is not
        // shown makes row null and this throws.
        View row = shows(rows, name);
        while (row.getParent() != rows) row = (View) row.getParent();
        ((DeviceBelongViewHolder) rows.getChildViewHolder(row)).getDeviceRightIcon().performClick();
        return Screens.next(list, AccountEditActivity.class);
    }

    /** Opens the sub-account list from the account screen. */
    private AccountListActivity openList() throws InterruptedException {
        AccountManagerActivity account = openAccount();
        account.binding.getFooterLayout().performClick();
        return Screens.next(account, AccountListActivity.class);
    }

    /** Deletes the account whose row shows [name] from its edit screen, confirmed. */
    private static AccountEditActivity delete(AccountListActivity list, String name) {
        AccountEditActivity edit = open(list, name);
        edit.ui.getAccountDeleteLayout().performClick();
        // Confirms the dialog and returns at once, so callers wait for the result dialog.
        Screens.pressInDialog(2131296636);
        return edit;
    }

    @Test
    public void subAccountsAreAddedRenamedGivenRemoteControlAndDeleted() throws Exception {
        AccountListActivity list = openList();
        View rows = list.binding.getListView();
        add(list, "Kitchen staff", "Dimmable light", "CCT light");
        add(list, "Guest", "Curtain");
        assertEquals(2, standIn.getAccount("Kitchen staff")[45]);

        AccountEditActivity guest = open(list, "Guest");
        // Rename, toggle remote control and set a new password, all saved in one press.
        guest.ui.getAccountNameEditTv().setText("Visitor");
        guest.ui.getAccountCanRemoteControlSwitch().performClick();
        guest.ui.getAccountModifyPasswordLayout().performClick();
        guest.ui.getAccountSetPasswordEditTv().setText("8642");
        guest.ui.getAccountSetPasswordAgainEditTv().setText("8642");
        guest.ui.getToolbar().titleBar.getRightSaveTv().performClick();
        // All three must hold together: the new name listed, the old one gone and the ok dialog
        // shown.
        await(() -> shows(rows, "Visitor") != null && shows(rows, "Guest") == null
                && dialogShows(list.getString(R.string.modifyPasswordOk)));
        // After the rename no record is kept under the old name.
        assertNull(standIn.getAccount("Guest"));
        byte[] visitor = standIn.getAccount("Visitor");
        assertEquals(1, visitor[41]);
        // copyOfRange's end is exclusive, so bytes 25 to 40 of the record, 16 bytes, must read
        // "8642".
        assertEquals("8642", FormatHelper.bytesToString(Arrays.copyOfRange(visitor, 25, 41)));

        AccountEditActivity kitchen = delete(list, "Kitchen staff");
        // Waits for the deleted dialog and for the row to leave the list before checking the
        // gateway's record.
        await(() -> dialogShows(kitchen.getString(R.string.accountDeleted)) && shows(rows, "Kitchen staff") == null);
        assertNull(standIn.getAccount("Kitchen staff"));
    }

    @Test
    public void anUnansweredDeleteShowsTheFailureAndKeepsTheAccount() throws Exception {
        // Set before anything runs; the add below must still complete, so only the delete goes
        // unanswered.
        standIn.unanswered.add(0x33);
        AccountListActivity list = openList();
        add(list, "Guest", "Curtain");
        AccountEditActivity guest = delete(list, "Guest");
        await(() -> dialogShows(guest.getString(R.string.accountDelFail)));
        // The failed delete leaves both the row and the gateway's record in place.
        assertNotNull(shows(list.binding.getListView(), "Guest"));
        assertNotNull(standIn.getAccount("Guest"));
    }
}
