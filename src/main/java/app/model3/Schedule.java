/*
 * Holds one schedule row of a gateway as a Serializable bean whose fields all start at zero, with
 * a name of 24 zero bytes. The name array is shared by reference through its getter and setter,
 * and getDisplayName derives text from it on every call. Times are kept as separate hour and
 * minute bytes, so a new schedule reads as 00:00 to 00:00, with on/off, repeat flag and cycle all
 * 0.
 */
package app.model3;

import app.device.FormatHelper;

import java.io.Serializable;

/**
 * A schedule of a gateway as stored per gateway: its row id, the gateway and account it belongs
 * to, its slot in the gateway, 24-byte name, on/off state, repeat flag and cycle (day bits) and
 * its start and end times.
 */
public class Schedule implements Serializable {
    private int scheduleInfoIndex = 0;
    private int gatewayInfoIndex = 0;
    /** The account the row belongs to. */
    private int accountInfoIndex = 0;
    private byte scheduleInGatewayIndex = 0;
    private byte[] scheduleName = new byte[24];
    private byte onOff = 0;
    private byte repeatFlag = 0;
    /**
     * Java bytes are signed, so a cycle with bit 7 set reads as negative; for example, bits 0x81
     * read as -127. Mask with 0xFF before comparing or shifting.
     */
    private byte repeatCycle = 0;
    /**
     * Hours and minutes are stored without range checks; any byte value is kept as given.
     */
    private byte startingHour = 0;
    private byte startingMinute = 0;
    private byte endingHour = 0;
    private byte endingMinute = 0;

    public Schedule() {
    }

    public int getScheduleInfoIndex() {
        return scheduleInfoIndex;
    }

    public void setScheduleInfoIndex(int scheduleInfoIndex) {
        this.scheduleInfoIndex = scheduleInfoIndex;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    public byte getScheduleInGatewayIndex() {
        return scheduleInGatewayIndex;
    }

    public void setScheduleInGatewayIndex(byte scheduleInGatewayIndex) {
        this.scheduleInGatewayIndex = scheduleInGatewayIndex;
    }

    public byte[] getScheduleName() {
        return scheduleName;
    }

    /**
     * Stores the reference itself, so later writes to the caller's array change this schedule's
     * name.
     */
    public void setScheduleName(byte[] scheduleName) {
        this.scheduleName = scheduleName;
    }

    public byte getOnOff() {
        return onOff;
    }

    public void setOnOff(byte onOff) {
        this.onOff = onOff;
    }

    public byte getRepeatFlag() {
        return repeatFlag;
    }

    public void setRepeatFlag(byte repeatFlag) {
        this.repeatFlag = repeatFlag;
    }

    public byte getRepeatCycle() {
        return repeatCycle;
    }

    public void setRepeatCycle(byte repeatCycle) {
        this.repeatCycle = repeatCycle;
    }

    public byte getStartingHour() {
        return startingHour;
    }

    public void setStartingHour(byte startingHour) {
        this.startingHour = startingHour;
    }

    public byte getStartingMinute() {
        return startingMinute;
    }

    public void setStartingMinute(byte startingMinute) {
        this.startingMinute = startingMinute;
    }

    public byte getEndingHour() {
        return endingHour;
    }

    public void setEndingHour(byte endingHour) {
        this.endingHour = endingHour;
    }

    public byte getEndingMinute() {
        return endingMinute;
    }

    public void setEndingMinute(byte endingMinute) {
        this.endingMinute = endingMinute;
    }

    /** The name shown in lists: the schedule name as text. */
    public String getDisplayName() {
        return FormatHelper.formatName(scheduleName);
    }


    /** Whether the gateway this row came from is reached remotely (set when rows are looked up by name). */
    private boolean isGatewayRemoteOnline = false;

    /**
     * False by default and set only through the setter; it is serialized with the row like the
     * other fields.
     */
    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }
}
