/*
 * Declares what a board of columns, each named by a Gateway, offers its callers: getters that
 * return lists of DeviceInfo, yes-or-no checks on one column or the whole board, and notifications
 * that return nothing. Positions travel as plain ints, so callers must pass them in each method's
 * order.
 */
package app.store;

import app.model3.DeviceInfo;
import app.model3.Gateway;

import java.util.ArrayList;
import java.util.List;

/**
 * Columns are identified by Gateway; the interface mixes column callbacks with board-wide queries
 * such as isBoardSolved, isAreaLimitReached and isBoardEmpty.
 */
public interface GatewayStore {
    ArrayList<DeviceInfo> getColumnTop(Gateway column);

    /**
     * The from and to ints sit side by side ahead of the play flag, so a swap compiles silently.
     */
    boolean canColumnMove(Gateway column, int from, int to, boolean play);

    void startDeviceSearch(Gateway column, int fromIndex, int toIndex);

    void onColumnSelected(Gateway column, boolean selected);

    void onColumnLimit(Gateway column, int limit);

    /**
     * Takes no column, only two flags: fromTop first, then limitCheck.
     */
    ArrayList<DeviceInfo> getMovableCards(boolean fromTop, boolean limitCheck);

    boolean isColumnEmpty(Gateway column);

    boolean isBoardSolved();

    boolean hasColumnName(Gateway column, String name);

    boolean isScheduleLimitReached();

    boolean isColumnFull(Gateway column);

    void onColumnFocus(Gateway column);

    boolean isAreaLimitReached();

    ArrayList<DeviceInfo> getColumnCards(Gateway column, boolean fromTop);

    ArrayList<DeviceInfo> getVisibleCards(boolean fromTop);

    void setBoardActive(boolean active);

    void onColumnHidden(Gateway column);

    void onColumnToggle(Gateway column, boolean toggle);

    void onColumnGroup(Gateway column, int groupId);

    void onColumnDone(Gateway column);

    void clearBoard();

    /**
     * Returns a List, while the column and position getters return ArrayList.
     */
    List<DeviceInfo> getDetectedDevices();

    /**
     * Takes a bare index and no column, unlike the column getters.
     */
    ArrayList<DeviceInfo> cardsAt(int index);

    void resetBoard();

    boolean isColumnActive(Gateway column);

    void onColumnIndex(Gateway column, int index);

    void onColumnChange(Gateway column);

    /**
     * Adding and removing a column pass its index as well as its Gateway.
     */
    void onColumnAdded(Gateway column, int index);

    /**
     * Takes fromPos, then toPos; a swap compiles silently.
     */
    void onColumnSwapCards(Gateway column, int fromPos, int toPos);

    void onColumnShown(Gateway column);

    boolean canColumnPlace(Gateway column, int index);

    boolean hasColumnTag(Gateway column, String tag);

    void onColumnRemoved(Gateway column, int index);

    boolean isBoardDirty();

    /**
     * Argument order is width, height, x, unlike deleteDaliDevices, which takes x and y.
     */
    boolean canColumnDrop(Gateway column, int width, int height, int x);

    List<DeviceInfo> getBoardCards();

    void onColumnSave(Gateway column);

    void onColumnReset(Gateway column);

    /**
     * Three adjacent String parameters in the order headline, message, action; a swap compiles
     * silently.
     */
    void onColumnMessage(Gateway column, boolean warning, String headline, String message, String action);

    void onColumnUpdate(Gateway column);

    void onColumnMove(Gateway column, int position);

    boolean isBoardEmpty();

    /**
     * Takes x, then y, and returns a boolean, unlike the void column notifications.
     */
    boolean deleteDaliDevices(Gateway column, int x, int y);

    /** True when no online gateway has a free scene number left, so no scene can be added. */
    boolean isSceneLimitReached();
}
