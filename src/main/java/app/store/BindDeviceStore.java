/*
 * Declares thirteen abstract operations on bind devices, their cards and scene panels. It holds no
 * state, so all behaviour comes from the implementation.
 */
package app.store;

import android.content.Context;

import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model3.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Two DeviceInfo types meet here: piles use app.model.DeviceInfo and cards use
 * app.model3.DeviceInfo, so implementations must keep the qualified names apart.
 */
public interface BindDeviceStore {
    void clearSelection();

    boolean deviceExists(DeviceInfo card);

    boolean isMovable(DeviceInfo card);

    ArrayList<app.model.DeviceInfo> listBindDevices(Context context);

    /**
     * Takes an app.model.DeviceInfo pile but returns cards of the imported app.model3.DeviceInfo,
     * so the two kinds of list cannot be mixed.
     */
    ArrayList<DeviceInfo> loadPileCards(Context context, app.model.DeviceInfo pile);

    int sendSixScenePanelScene(app.model.DeviceInfo pile, SceneInfo scene, int points);

    String firstBoundDeviceName(DeviceInfo card);

    void addToPile(app.model.DeviceInfo pile, DeviceInfo card);

    /**
     * The caller supplies both id sets and the sink list.
     */
    void collectCards(app.model.DeviceInfo pile, HashSet<Long> fromIds, HashSet<Long> toIds, ArrayList<DeviceInfo> sink);

    ArrayList<DeviceInfo> shufflePile(Context context, app.model.DeviceInfo pile);

    boolean restoreBoard(DeviceListItem header, HashMap<Long, DeviceListItem> rows, boolean includeMeta);

    /**
     * Four card arguments of the same type follow the pile, so passing them in the wrong order
     * still builds without error.
     */
    void placeCards(app.model.DeviceInfo pile, DeviceInfo first, DeviceInfo last, DeviceInfo extra, DeviceInfo anchor);

    ArrayList<DeviceInfo> getBoundDevices(DeviceInfo card);
}
