package com.soldavel.ilightsinv2.activity.Energy;

import static com.soldavel.ilightsinv2.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.soldavel.ilightsinv2.GatewayScreenTest;
import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.gateway.GatewayController;

/** Settings › Power consumption and Fault list, from the stand-in gateway's readings and faults. */
@RunWith(RobolectricTestRunner.class)
public class EnergyScreensTest extends GatewayScreenTest {
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

    /** Logs in on a network with validated internet access, at a price of 0.5 €, and taps the settings row. */
    private Activity open(int row, Class<? extends Activity> screen) throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        RuntimeEnvironment.getApplication().getSharedPreferences("ilightsin_preferences", Context.MODE_PRIVATE)
                .edit().putFloat("5", 0.5f).putString("7", "€").commit();
        main = Screens.logIn();
        // Waits for the login's download to finish before tapping, so the screen that opens reads
        // the complete data.
        await(() -> !GatewayController.getInstance().dataManager.isDownloading());
        // The fourth fragment holds the settings rows; the row id passed in picks which screen
        // opens.
        main.fragmentArray[3].getView().findViewById(row).performClick();
        return Screens.next(main, screen);
    }

    /** The consumption of the power device list's row [name]. */
    private EnergyConsumeActivity consume(String name) throws Exception {
        Activity list = open(R.id.power_info_layout, EnergyDeviceListActivity.class);
        Screens.tap(list.getWindow().getDecorView(), name);
        return Screens.next(list, EnergyConsumeActivity.class);
    }

    private static void awaitTotals(EnergyConsumeActivity screen, String used, String saved, String bill) throws Exception {
        // Each figure is compared with its unit attached, "kWh" or "€", exactly as the views show
        // it.
        await(() -> (used + "kWh").contentEquals(screen.ui.totalUsedEnergyTv.getText())
                && (saved + "kWh").contentEquals(screen.ui.saveEnergyTv.getText()) && (bill + "€").contentEquals(screen.ui.energyBillTv.getText()));
    }

    @Test
    public void allDevicesUsedThisYearWhatTheGatewayRead() throws Exception {
        standIn.putEnergy(0x1001, YEAR, 1, 5, 2f, 3f);
        standIn.putEnergy(0x1002, YEAR, MONTH, 1, 1.5f, 2.5f);
        standIn.putEnergy(0x1001, YEAR - 1, 3, 1, 9f, 9f);
        // Only this year's readings count: used 2 + 1.5 = 3.50, saved (3 + 2.5) − 3.50 = 2.00,
        // bill 3.50 × 0.5 = 1.75, and last year's 9 and 9 are left out. The expected figures fit
        // used as the sum of the first values and saved as the second values minus used.
        awaitTotals(consume("All devices"), "3.50", "2.00", "1.75");
    }

    @Test
    public void theMonthShowsOnlyThatMonthsReadings() throws Exception {
        standIn.putEnergy(0x1001, YEAR, MONTH, 1, 1.5f, 2f);
        standIn.putEnergy(0x1002, YEAR, MONTH, 2, 0.5f, 1f);
        // The next month, with December's 12 wrapping to 1; either way it stays in this year, so
        // the year's totals include it and the month's do not.
        standIn.putEnergy(0x1001, YEAR, MONTH % 12 + 1, 1, 4f, 4f);
        EnergyConsumeActivity screen = consume("All devices");
        awaitTotals(screen, "6.00", "1.00", "3.00");
        screen.ui.filterLayout.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnMonth).performClick();
        // After choosing Month: used 1.5 + 0.5 = 2.00, saved (2 + 1) − 2 = 1.00, bill 1.00; the
        // year showed 6.00, 1.00 and 3.00 with the 4 and 4 included.
        awaitTotals(screen, "2.00", "1.00", "1.00");
    }

    @Test
    public void oneDeviceShowsItsOwnReadings() throws Exception {
        standIn.putEnergy(0x1001, YEAR, 1, 5, 2f, 3f);
        standIn.putEnergy(0x1002, YEAR, 1, 5, 1.5f, 2.5f);
        // The row for device 0x1001 alone: used 2.00, saved 3 − 2 = 1.00, bill 1.00, with 0x1002's
        // readings not added.
        awaitTotals(consume("Dimmable light"), "2.00", "1.00", "1.00");
    }

    @Test
    public void theFaultListShowsTheGatewaysFaults() throws Exception {
        standIn.addFault(0x1003, "2026-03-04 14:30:00");
        Activity faults = open(R.id.error_info_layout, EnergyDeviceErrorListActivity.class);
        // The row must show the device name for address 0x1003 and the fault's date.
        await(() -> Screens.shows(faults.getWindow().getDecorView(), "Curtain") != null
                && Screens.shows(faults.getWindow().getDecorView(), "2026-03-04") != null);
    }

    @Test
    public void anUnansweredRequestTimesOut() throws Exception {
        standIn.unanswered.add(0x4A);
        consume("All devices");
        await(() -> ShadowToast.showedToast(main.getString(R.string.getCloudDataTimeOut)));
    }
}
