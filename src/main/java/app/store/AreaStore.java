/*
 * Declares twelve abstract area and deck operations, plus two default methods that forward to them
 * under the names the area screens use.
 */
package app.store;

import android.content.Context;

import app.model.AreaInfo;
import app.model3.Area;
import app.model3.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Decks are addressed either by an AreaInfo or by a serial string; only listing and card loading
 * need a Context.
 */
public interface AreaStore {
    List<AreaInfo> listAreas(Context context);

    int countDeckCards(AreaInfo info);

    List<Area> loadAreasByName(String serial);

    boolean hasDeck(String serial);

    boolean isFavorite(AreaInfo info);

    boolean isDeckLocked(AreaInfo info);

    void setAreaState(AreaInfo info, int flags, boolean reset);

    void setDeckLocked(AreaInfo info, boolean locked);

    int countDimmableAreaGroups(AreaInfo info);

    List<DeviceInfo> loadDeckCards(Context context, AreaInfo info);

    boolean mergeDecks(String serial, String ids, ArrayList<DeviceInfo> cards, boolean flag);

    void setDeckCount(AreaInfo info, int count);

    /** Creates (isNew) or edits an area with its devices: mergeDecks under the area screens' name. */
    default boolean saveArea(String areaName, String newAreaName, ArrayList<DeviceInfo> devices, boolean isNew) {
        // Only forwards, keeping argument order: areaName becomes serial, newAreaName becomes ids
        // and isNew becomes flag. An override of mergeDecks therefore changes saveArea too.
        return mergeDecks(areaName, newAreaName, devices, isNew);
    }

    /** The devices of an area: loadDeckCards under the area screens' name. */
    default List<DeviceInfo> getAreaDevices(Context context, AreaInfo area) {
        // Forwards to loadDeckCards unchanged, so both return the same devices for the same area.
        return loadDeckCards(context, area);
    }
}
