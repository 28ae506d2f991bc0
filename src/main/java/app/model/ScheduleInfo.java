/*
 * Holds one schedule: owning account and gateway, its index inside the gateway, a name, repeat
 * settings, start and end times as hour and minute bytes, an on/off byte and a remote-online flag.
 * Fields are private; time strings and weekday checks are derived on demand through FormatHelper
 * instead of being stored. DeviceListItem carries the same schedule fields in public form, and
 * nothing here converts between the two.
 */
package app.model;

import java.io.Serializable;

import app.device.FormatHelper;

public class ScheduleInfo implements Serializable {

    /**
     * 只执行一次
     */
    public static final byte ONCE = 2;

    /**
     * Byte constants 0, 1 and 2 sit beside repeatFlag, but setRepeatFlag stores any byte without
     * comparing it to them.
     */
    public static final byte NO_REPEAT = 0;

    public static final byte REPEAT = 1;

    private int accountInfoIndex;
    private int gatewayInfoIndex;
    private byte scheduleInGatewayIndex;
    private String scheduleName = "";
    private byte repeatFlag;
    /**
     * One byte read by FormatHelper.isDayChecked with day indexes 0 for Sunday through 6 for
     * Saturday.
     */
    private byte repeatCycle;
    /**
     * Hours and minutes are plain bytes; the setters accept any value, such as 25 or -1, and pass
     * it unchanged to FormatHelper.formatTime.
     */
    private byte startingHour;
    private byte startingMinute;
    private byte endingHour;
    private byte endingMinute;
    /**
     * Kept as a byte, not a boolean, and stored as given by setOnOff.
     */
    private byte onOff;
    private int scheduleInfoIndex;
    private boolean isGatewayRemoteOnline = false;

    public ScheduleInfo() {
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public byte getEndingHour() {
        return endingHour;
    }

    public byte getEndingMinute() {
        return endingMinute;
    }

    /**
     * Recomputed on each call from endingHour and endingMinute, so it always reflects the latest
     * setter values.
     */
    public String getEndingTime() {
        return FormatHelper.formatTime(endingHour, endingMinute);
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public byte getOnOff() {
        return onOff;
    }

    public byte getRepeatCycle() {
        return repeatCycle;
    }

    public byte getRepeatFlag() {
        return repeatFlag;
    }

    public byte getScheduleInGatewayIndex() {
        return scheduleInGatewayIndex;
    }

    public int getScheduleInfoIndex() {
        return scheduleInfoIndex;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getStartTime() {
        return FormatHelper.formatTime(startingHour, startingMinute);
    }

    public byte getStartingHour() {
        return startingHour;
    }

    public byte getStartingMinute() {
        return startingMinute;
    }

    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    /**
     * Same day mapping as DeviceListItem: Friday is index 5 of repeatCycle.
     */
    public boolean isShowFri() {
        return FormatHelper.isDayChecked(repeatCycle, 5);
    }

    public boolean isShowMon() {
        return FormatHelper.isDayChecked(repeatCycle, 1);
    }

    public boolean isShowSat() {
        return FormatHelper.isDayChecked(repeatCycle, 6);
    }

    public boolean isShowSun() {
        return FormatHelper.isDayChecked(repeatCycle, 0);
    }

    public boolean isShowThu() {
        return FormatHelper.isDayChecked(repeatCycle, 4);
    }

    public boolean isShowTue() {
        return FormatHelper.isDayChecked(repeatCycle, 2);
    }

    public boolean isShowWen() {
        return FormatHelper.isDayChecked(repeatCycle, 3);
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    public void setEndingHour(byte endingHour) {
        this.endingHour = endingHour;
    }

    public void setEndingMinute(byte endingMinute) {
        this.endingMinute = endingMinute;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }

    public void setOnOff(byte onOff) {
        this.onOff = onOff;
    }

    public void setRepeatCycle(byte repeatCycle) {
        this.repeatCycle = repeatCycle;
    }

    public void setRepeatFlag(byte repeatFlag) {
        this.repeatFlag = repeatFlag;
    }

    public void setScheduleInGatewayIndex(byte scheduleInGatewayIndex) {
        this.scheduleInGatewayIndex = scheduleInGatewayIndex;
    }

    public void setScheduleInfoIndex(int scheduleInfoIndex) {
        this.scheduleInfoIndex = scheduleInfoIndex;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setStartingHour(byte startingHour) {
        this.startingHour = startingHour;
    }

    public void setStartingMinute(byte startingMinute) {
        this.startingMinute = startingMinute;
    }
}
