/*
 * Contract over a collection of Gateway objects: lookup by index or name, add, update, remove,
 * clear, online marking and selection by index, plus scanning and ready flags. It declares no
 * state.
 */
package app.gateway;

import android.content.Context;

import app.model3.Gateway;

import java.util.ArrayList;
import java.util.List;

public interface Catalog {

    ArrayList<Gateway> getAllGateways();

    boolean hasGateways();

    void removeGateway(Gateway Gateway);

    List<Gateway> listGateways();

    boolean isScanning();

    void setGatewayOnline(Gateway Gateway, boolean online);

    void updateGateway(Gateway Gateway, String name, String password);

    String getCurrentGatewayId();

    void setSelectedIndex(int index);

    void clearGateways();

    Gateway getGateway(int index);

    String getLastGatewayName();

    boolean isReady();

    void reload();

    /**
     * Returns an int, unlike Catalog's void insertGatewayRecord, which takes name, address,
     * broadcast and password as four positional strings.
     */
    int addGateway(String name, String password, boolean connect);

    String getDisplayName(Context context);

    Gateway findGateway(String name);

    void saveGateway(Gateway gateway);

    ArrayList<Gateway> getOnlineGateways();

    ArrayList<Gateway> getLocalGateways();

    void insertGatewayRecord(String name, String address, String broadcast, String password);
}
