/*
 * Persistence contract for gateways, devices, areas, scenes, schedules, bind devices and accounts,
 * keyed by ints, bytes and raw byte arrays. It declares no fields; an SQLiteDatabase is handed
 * over through setDatabase, and the other members are reads, counts, existence checks, inserts,
 * updates, moves and deletes. Several members share identical parameter lists and differ only by
 * name, and many take several bare ints or bytes, so callers must keep argument order exactly.
 */
package app.gateway;

import android.database.sqlite.SQLiteDatabase;

import app.model.DeviceListItem;
import app.model3.Account;
import app.model3.Area;
import app.model3.BindDevice;
import app.model3.DeviceInfo;
import app.model3.Gateway;
import app.model3.Scene;
import app.model3.Schedule;

import app.entry.DeviceEndpoint;
import app.entry.DeviceEntry;
import app.entry.DeviceEntry2;

import java.util.ArrayList;
import java.util.List;

public interface Store {
    DeviceInfo getDeviceById(int id);

    ArrayList<DeviceListItem> getSceneDevices(Scene scene);

    void setDeviceData(int id, byte[] data);

    ArrayList<BindDevice> getBindDevices(int id);

    /**
     * One of many members taking two bare ints, among them setSortOrder, setStatus, setPair,
     * moveItem and deleteRange. The compiler cannot catch a swapped pair, so each call site must
     * match the implementation's order.
     */
    void setIntValue(int first, int second);

    /**
     * Positional list of two ints, a byte, five ints and a boolean; the byte sits third, between
     * the second and third ints.
     */
    void saveSwitchState(int first, int second, byte flag, int third, int fourth, int fifth, int sixth, int seventh, boolean enabled);

    /**
     * getAreaFromBytes, getSceneFromBytes and getScheduleFromBytes share the shape (byte[], int,
     * int) and each returns one model object, while getGatewayFromBytes takes the array alone.
     */
    Area getAreaFromBytes(byte[] data, int first, int second);

    ArrayList<DeviceInfo> getDevicesInArea(int first, int second);

    void writeBytes(byte[] data, int first, int second, int third);

    boolean hasFlag(int id, byte flag);

    byte[] getGatewayBytes(Gateway gateway);

    int findIndex(byte flag, int first, int second);

    boolean checkRange(int first, int second, int third);

    void writeRange(byte[] data, int first, int second, int third);

    /**
     * findDevice and findDeviceByData take the same (int, byte[], byte) list and both return
     * DeviceInfo, so only the name chooses between them.
     */
    DeviceInfo findDevice(int id, byte[] data, byte flag);

    void setSortOrder(int first, int second);

    ArrayList<DeviceInfo> getDevicesPage(int first, int second);

    void deleteById(int id);

    void setFlagValue(int first, int second);

    Scene findScene(int first, int second, int third);

    int countDevices(Gateway gateway);

    DeviceInfo findDeviceByData(int id, byte[] data, byte flag);

    ArrayList<DeviceInfo> getAreaDevices(Area area);

    void setAreaId(int first, int second);

    ArrayList<DeviceListItem> getScheduleItems(Schedule schedule, boolean enabled);

    ArrayList<DeviceInfo> getDevicesByGateway(int id);

    byte readByte(int first, int second);

    ArrayList<DeviceEntry2> getScheduleEntries(Schedule schedule);

    void clearGateway(int id);

    void saveAccount(Account account);

    void writeDevice(int id, byte flag, byte[] data);

    /**
     * The only member that accepts an SQLiteDatabase; no other method in this interface takes a
     * database argument.
     */
    void setDatabase(SQLiteDatabase database);

    DeviceInfo getDeviceAt(int first, int second);

    void deleteDevice(DeviceInfo deviceInfo);

    void saveArea(Area area);

    boolean isSceneValid(Scene scene);

    byte getGatewayType(Gateway gateway);

    DeviceInfo refreshDevice(DeviceInfo deviceInfo);

    void deleteGateway(Gateway gateway);

    ArrayList<DeviceEndpoint> getAreaEndpoints(Area area);

    DeviceInfo findDeviceByIndex(int first, int second);

    void removeAccount(Account account);

    byte getStatus(int first, int second);

    void setStatus(int first, int second);

    void saveDeviceData(DeviceInfo deviceInfo, int id, byte[] data);

    ArrayList<DeviceInfo> getDevicesByArea(int id);

    void moveDevice(int first, int second);

    void updateDevice(DeviceInfo deviceInfo);

    ArrayList<DeviceInfo> getDevicesLimit(int first, int second);

    /**
     * Declared to return List where the other device queries return ArrayList, so callers may rely
     * only on List methods here.
     */
    List<DeviceInfo> getDevicesWithData(int id, byte[] data);

    Scene getSceneFromBytes(byte[] data, int first, int second);

    void setCurrentGateway(Gateway gateway);

    boolean hasGateway(Gateway gateway);

    void setDeviceFlag(int first, int second);

    boolean isDeviceEnabled(DeviceInfo deviceInfo);

    ArrayList<Scene> getScenes(int first, int second);

    void updateScene(Scene scene);

    ArrayList<Schedule> getSchedules(int first, int second);

    int countAreaItems(Area area);

    /**
     * Nine positional arguments: three bytes, two ints and four booleans. Swapping any two of the
     * booleans, or two of the bytes, still compiles.
     */
    boolean checkState(byte firstFlag, byte secondFlag, byte thirdFlag, int first, int second, boolean firstOption, boolean secondOption, boolean thirdOption, boolean fourthOption);

    void setByteAt(byte flag, int first, int second, int third);

    boolean hasData(int id, byte[] data);

    DeviceInfo getFirstDevice(int id);

    int countByGateway(int id);

    ArrayList<DeviceListItem> getGatewayItems(Scene scene);

    void moveItem(int first, int second);

    void deleteByGateway(int id);

    ArrayList<BindDevice> getBindDevicesRange(int first, int second);

    void resetGateway(int id);

    boolean isDeviceValid(DeviceInfo deviceInfo);

    void saveRecord(int first, int second, int third, int fourth, int fifth, byte[] data);

    void setTypeValue(int id, byte firstFlag, byte secondFlag);

    Gateway getGatewayFromBytes(byte[] data);

    ArrayList<Integer> getIds(int first, int second);

    void writeAt(byte[] data, int first, int second, int third);

    void deleteScene(Scene scene);

    void updateAccount(Account account);

    void deleteAllDevices(int id);

    Gateway getGateway(int id);

    void insertGateway(Gateway gateway);

    boolean isDataValid(byte[] data);

    boolean matchesData(byte[] data);

    void deleteSchedule(Schedule schedule);

    void insertDevice(DeviceInfo deviceInfo);

    byte getType(int id);

    void moveDeviceToArea(Area area, DeviceInfo deviceInfo, int first, int second, byte[] data);

    /**
     * Takes a whole Gateway, whereas Catalog's insertGatewayRecord takes four strings; they are
     * separate members of separate interfaces.
     */
    void insertGatewayRecord(Gateway gateway);

    byte getGatewayCode(Gateway gateway);

    void writeRecordFull(int first, int second, byte flag, byte[] firstData, int third, int fourth, byte[] secondData);

    ArrayList<DeviceInfo> getDevicesByCursor(int first, int second);

    int countItems(int id);

    void updateSchedule(Schedule schedule);

    void setData(int id, byte[] data);

    ArrayList<Account> getAccounts(int id);

    ArrayList<DeviceEntry> getSceneEntries(Scene scene);

    void insertArea(Area area);

    void saveDevice(DeviceInfo deviceInfo);

    void setAreaFlag(int first, int second);

    void setPair(int first, int second);

    /**
     * countByType and countType have identical (byte, int, int) signatures returning int, so the
     * name alone selects the query.
     */
    int countByType(byte flag, int first, int second);

    int countType(byte flag, int first, int second);

    ArrayList<Integer> getAreaIds(Area area);

    boolean isAreaEmpty(Area area);

    ArrayList<Area> getAreas(int first, int second);

    Schedule getScheduleFromBytes(byte[] data, int first, int second);

    boolean isScheduleValid(Schedule schedule);

    boolean hasDataAt(byte[] data, int id);

    void setByteValue(int id, byte flag);

    int getScheduleId(Schedule schedule);

    ArrayList<DeviceInfo> getDevicesByScene(int id);

    /**
     * getAccount and getAccountByType share the (int, byte) parameter list and both return
     * Account.
     */
    Account getAccount(int id, byte flag);

    void deleteRange(int first, int second);

    void saveScene(Scene scene);

    void setBytes(int id, byte[] data);

    boolean hasBytes(int id, byte[] data);

    boolean hasRecord(int first, int second);

    ArrayList<DeviceListItem> getAccountItems(Account account);

    void setLayout(int first, int second);

    byte getFlagByte(int first, int second, int third);

    Account getAccountByType(int id, byte flag);

    void insertRecord(int id, byte flag, int first, int second, int third, int fourth, byte[] data);

    void saveDeviceInfo(DeviceInfo deviceInfo);

    void setTypeFlag(byte flag, int id);

    void deleteGatewayById(int id);

    boolean isAccountActive(Account account);

    byte[] getGatewayData(Gateway gateway);

    Schedule getScheduleAt(int first, int second, int third);

    /**
     * Takes three byte arrays in positional order, split by two ints before the last one, so
     * passing the arrays in the wrong order still compiles.
     */
    void updateScheduleDevice(Schedule schedule, DeviceInfo deviceInfo, byte[] firstData, byte[] secondData, int first, int second, byte[] thirdData);

    ArrayList<Gateway> getGateways();

    byte getByteAt(int first, int second);

    ArrayList<DeviceEndpoint> getAccountEndpoints(Account account);

    void writeData(int id, byte[] data);

    byte getStatusByte(int id);

    void saveSchedule(Schedule schedule);
}
