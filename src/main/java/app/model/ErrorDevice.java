/*
 * Acts as a serializable holder whose fields are public and written directly. getErrorTime and
 * setErrorTime are another view of time, so setting either changes the other.
 */
package app.model;

import java.io.Serializable;

/**
 * A device the gateway reports in an error state: one 30-byte record of the device-state list
 * (8-byte mac, endpoint, "date time" text, status), with the name and image the list shows.
 */
public class ErrorDevice implements Serializable {
    /**
     * Unlike the text fields, which start as empty strings, mac stays null until it is assigned.
     */
    public byte[] mac;
    public byte endpoint;
    /** The date part of the reported text. */
    public String date = "";
    /** The time part of the reported text, e.g. "14:30:00". */
    public String time = "";
    /** The mac as text followed by the endpoint: the key the device list uses. */
    public String deviceId = "";
    public String name = "";
    public int imageRes;

    /** The time the error was reported: {@link #time}. */
    public String getErrorTime() {
        return time;
    }

    public void setErrorTime(String errorTime) {
        this.time = errorTime;
    }
}
