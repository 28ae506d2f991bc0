/*
 * Declares the group operations of the scene screens: listing groups (for one desktop or all of
 * them, given an Android Context), reading a group's DeviceListItem entries, counting them and
 * running a scene.
 */
package app.store;

import android.content.Context;

import app.model.DeviceListItem;
import app.model.SceneInfo;

import java.util.ArrayList;

/**
 * Groups are addressed by SceneInfo, except hasGroup and updateGroup, which take string ids.
 */
public interface SceneStore {
    ArrayList<SceneInfo> listGroups(Context context, int desktopId);

    ArrayList<SceneInfo> listAllGroups(Context context);

    ArrayList<DeviceListItem> getGroupItems(SceneInfo info);

    boolean isGroupEmpty(SceneInfo info);

    int countGroup(SceneInfo info);

    boolean hasGroup(String target);

    ArrayList<DeviceListItem> loadGroupItems(SceneInfo info);

    /**
     * Takes five positional arguments: two String ids, an int serial, the item list and a force
     * flag.
     */
    boolean updateGroup(String groupId, String itemId, int groupSerial, ArrayList<DeviceListItem> items, boolean force);

    void runScene(SceneInfo info);
}
