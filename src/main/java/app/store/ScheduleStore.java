/*
 * Declares how schedules are listed, looked up by name, saved, read back, switched and deleted.
 * checkResult and saveResult take their settings as bare positional values, while the other
 * methods take a ScheduleInfo.
 */
package app.store;

import app.model.DeviceListItem;
import app.model.ScheduleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Both checkResult and saveResult take long runs of positional primitives, so argument order must
 * match exactly.
 */
public interface ScheduleStore {
    /**
     * Three bytes (suit, rank, layout), then two ints (width, height), then four booleans (row,
     * level, dirty, foundation).
     */
    boolean checkResult(byte suit, byte rank, byte layout, int width, int height, boolean row, boolean level, boolean dirty, boolean foundation);

    /**
     * Here layout is an int, while checkResult takes layout as a byte.
     */
    boolean saveResult(boolean updateDb, String uid, String label, byte suit, byte rank, int score, int cardsPerRow, int layout, int maxRows, boolean rotation, ArrayList<DeviceListItem> items, ArrayList<DeviceListItem> stats);

    List<ScheduleInfo> listSchedules();

    boolean hasScheduleNamed(String target);

    boolean isResultSaved(ScheduleInfo info);

    boolean isResultFinal(ScheduleInfo info);

    void setResultFlag(ScheduleInfo info, boolean draft);

    /**
     * Items and cards come from two separate getters on the same ScheduleInfo.
     */
    ArrayList<DeviceListItem> getResultItems(ScheduleInfo info);

    ArrayList<DeviceListItem> getResultCards(ScheduleInfo info);

    /** Turns a schedule on or off on its gateway. */
    void switchSchedule(ScheduleInfo info, boolean enabled);

    /** Deletes the schedule (every schedule of that name) from the gateways. */
    boolean deleteSchedule(ScheduleInfo info);

    /** Whether the schedule fades from the start to the end state. */
    boolean isFadeInOut(ScheduleInfo info);
}
