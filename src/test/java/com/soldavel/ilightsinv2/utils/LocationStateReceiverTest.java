/*
 * Checks that LocationStateReceiver calls its listeners only for a location-provider change: a
 * screen-on broadcast and a null intent give no call, then one providers-changed broadcast gives
 * exactly one.
 */
package com.soldavel.ilightsinv2.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationStateReceiverTest {

    @Test
    public void onlyAProviderChangeReachesTheListeners() {
        LocationStateReceiver receiver = new LocationStateReceiver();
        // A one-element array, because the lambda may only capture effectively final locals but
        // can change an array's contents.
        int[] calls = {0};
        receiver.listeners.add(() -> calls[0]++);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));
        receiver.onReceive(RuntimeEnvironment.getApplication(), null);
        assertEquals(0, calls[0]);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertEquals(1, calls[0]);
    }
}
