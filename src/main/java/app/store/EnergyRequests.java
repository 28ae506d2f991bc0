/*
 * Asks for energy figures by year or by year and month, for one device or for all of them; only
 * the all-device calls return a value, an int for the period.
 */
package app.store;

import app.model3.DeviceInfo;

/**
 * requestAllYearEnergy and requestAllMonthEnergy are the only queries; the other methods are notifications.
 */
public interface EnergyRequests {
    void requestDeviceYearEnergy(DeviceInfo device, int year);

    void requestDeviceMonthEnergy(DeviceInfo device, int year, int month);

    void requestEnergyErrors();

    int requestAllYearEnergy(int year);

    int requestAllMonthEnergy(int year, int month);
}
