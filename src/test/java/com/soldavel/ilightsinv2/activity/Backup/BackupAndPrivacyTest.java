package com.soldavel.ilightsinv2.activity.Backup;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;
import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity;
import com.soldavel.ilightsinv2.component.FilePickerActivity;
import com.soldavel.ilightsinv2.view.FixIOSSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.gateway.DatabaseHelper;
import app.gateway.GatewayController;
import app.model3.Gateway;

import java.io.File;

/** Settings › Data backup through the file picker, and Settings › Privacy, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndPrivacyTest extends GatewayScreenTest {

    /**
     * Runs Screens.logInAndDownload before setting up the screen, so the store already holds the
     * gateway's devices; the restore test counts on a non-empty device list.
     */
    private BackupDataActivity logInAndOpenBackup() throws InterruptedException {
        Screens.logInAndDownload();
        return Robolectric.buildActivity(BackupDataActivity.class).setup().get();
    }

    /**
     * Request intent of the latest picker launch. confirm passes this same intent to
     * receiveResult, which matches the result to the launch by it, so openPicker must have set it
     * first.
     */
    private Intent pickerIntent;

    /** Taps back up or restore, and gives the picker it opens once it lists its root. */
    private FilePickerActivity openPicker(BackupDataActivity backup, View button) throws InterruptedException {
        button.performClick();
        pickerIntent = shadowOf(backup).getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the backup screen started, so it opens with
        // whatever that screen put in it.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        // A row named DB appears only once the picker has listed its root folder; touches made
        // before that would find no row.
        await(() -> Screens.shows(picker.ui.getRvListFilePicker(), "DB") != null);
        return picker;
    }

    /** Touches the row that shows [name] at its left side, as a finger would. */
    private static void touch(FilePickerActivity picker, String name) throws InterruptedException {
        RecyclerView list = picker.ui.getRvListFilePicker();
        await(() -> Screens.shows(list, name) != null);
        View row = Screens.shows(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // x of 2 puts the touch at the row's left edge. A DOWN and an UP at the same point, 50 ms
        // apart, make a short tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, y, 0));
        // Runs the main looper's queued work, so the row's click handling and any list refresh
        // finish before the next touch or confirm.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the picker and hands its result back to the backup screen. */
    private void confirm(BackupDataActivity backup, FilePickerActivity picker) {
        picker.ui.getConfirm().performClick();
        // The picker must finish on confirm; only then are its result code and result intent final
        // to hand back.
        assertTrue(picker.isFinishing());
        shadowOf(backup).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Only the most recent dialog counts, so an earlier dialog with the same text no longer
     * matches once another one opens.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void backUpWritesTheDatabaseIntoThePickedFolder() throws Exception {
        BackupDataActivity backup = logInAndOpenBackup();
        FilePickerActivity picker = openPicker(backup, backup.ui.leftFrame);
        touch(picker, "DB");
        confirm(backup, picker);

        // The backup must add exactly one entry under DB in the picker's external files folder: a
        // folder that holds the database file.
        File[] made = new File(picker.getExternalFilesDir(""), "DB").listFiles();
        assertEquals(1, made.length);
        assertTrue(new File(made[0], DatabaseHelper.DATABASE_NAME).isFile());
        String path = made[0].getPath();
        // The expected path text starts one character past the first place where the external
        // storage directory's name appears in the backup folder's path.
        String shown = path.substring(path.indexOf(Environment.getExternalStorageDirectory().getName()) + 1);
        assertTrue(dialogShows(backup.getString(R.string.exportDataSuccess, shown)));
    }

    @Test
    public void anEmptyPickLeavesTheBackupScreenOpenWithNothingDone() throws Exception {
        BackupDataActivity backup = logInAndOpenBackup();
        FilePickerActivity picker = openPicker(backup, backup.ui.leftFrame);
        // Confirms without touching any row.
        confirm(backup, picker);
        assertFalse(backup.isFinishing());
        // DB must already exist and stay empty; list() on a missing folder returns null and would
        // fail here.
        assertEquals(0, new File(picker.getExternalFilesDir(""), "DB").list().length);
    }

    @Test
    public void restorePicksTheBackupAndBringsTheDataBack() throws Exception {
        BackupDataActivity backup = logInAndOpenBackup();
        GatewayController api = GatewayController.getInstance();
        Gateway gateway = api.getOnlineGatewayList().get(0);
        // Device count of the first online gateway before the backup, which the restore must bring
        // back.
        int devices = api.deviceRepo.getDeviceList(gateway, true).size();
        assertTrue(devices > 0);
        File dbFolder = new File(backup.getExternalFilesDir(""), "DB");
        dbFolder.mkdir();
        // Writes a backup straight through the controller into DB, so the picker has a backup to
        // restore.
        api.createBackup(backup, dbFolder.getPath());
        ((DatabaseHelper) api.deviceRepo).getWritableDatabase().delete("DeviceInfoTable", null, null);
        // With DeviceInfoTable emptied the gateway has no devices, so the later count can only
        // come from the restore.
        assertEquals(0, api.deviceRepo.getDeviceList(gateway, true).size());

        FilePickerActivity picker = openPicker(backup, backup.ui.rightFrame);
        touch(picker, "DB");
        // Walks into DB, then the only backup folder, then the database file inside it: the same
        // layout the backup test checks.
        touch(picker, dbFolder.listFiles()[0].getName());
        touch(picker, DatabaseHelper.DATABASE_NAME);
        confirm(backup, picker);

        assertTrue(dialogShows(backup.getString(R.string.importDataSuccess)));
        assertEquals(devices, api.deviceRepo.getDeviceList(gateway, true).size());
    }

    @Test
    public void thePrivacySwitchStandsAfterReopening() throws Exception {
        logInAndOpenBackup();
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        // The privacy screen's content view is the cloud-report switch, and it starts unchecked
        // after login.
        FixIOSSwitch report = (FixIOSSwitch) privacy.ui.contentView;
        assertFalse(report.isChecked());
        report.performClick();
        await(() -> standIn.reportToCloud == 0
                && GatewayController.getInstance().getOnlineGatewayList().get(0).getCanReportDataToCloud() == 0);

        // A fresh screen must show the switch checked, taking its state from what was saved.
        PrivacySettingActivity reopened = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertTrue(((FixIOSSwitch) reopened.ui.contentView).isChecked());
    }

    @Test
    public void deletingTheCloudDataShowsTheGatewaysAnswerOrItsSilence() throws Exception {
        logInAndOpenBackup();
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        privacy.findViewById(2131296801).performClick();
        Screens.pressInDialog(2131296636);
        await(() -> dialogShows(privacy.getString(R.string.deleteSuccess)));
        assertTrue(standIn.getReceived().stream().anyMatch(r -> r.command == 0x7B));

        // Once 0x7B goes unanswered, the same steps must end in the failure dialog instead.
        standIn.unanswered.add(0x7B);
        privacy.findViewById(2131296801).performClick();
        Screens.pressInDialog(2131296636);
        await(() -> dialogShows(privacy.getString(R.string.deleteFailed)));
    }
}
