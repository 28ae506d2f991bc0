/*
 * Static helpers that work on the caller's own writer, views and maps and keep no state between
 * calls. A gateway frame is built in a fixed order: createWriter writes the type byte, writeHeader
 * adds account, password and command, writeLengthAndOrder adds the length and order byte, and the
 * data follows before the writer's toBytes finishes the frame. writeLengthAndBuild does the last
 * two steps at once. Most helpers also exist under other names that only delegate, so a change to
 * the main method reaches every alias.
 */
package app.text;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.io.ByteWriter;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.model3.DeviceInfo;
import app.model3.Gateway;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers shared across the app: building gateway frames, reading input views with a null
 * check, keeping selections keyed by a device's unique id, and small text helpers.
 *
 * <p>A frame sent to a gateway is laid out as: frame type (1 byte), gateway account (24), gateway
 * password (16), command (1), length (2, high byte first), the gateway's order byte (1), then the
 * data, whose size the length gives. GatewayPacket.parseBody reads a frame at these offsets
 * (command at 41, length at 42, order/status at 44, data from 45). Gateway answers (ShortPacket,
 * LongPacket) carry the gateway's 6-byte MAC after the type byte, so there the same fields sit six
 * bytes further on, and a checksum byte ends the frame.
 */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    // ---- Frames ----

    /** A new frame that starts with its frame type byte. */
    public static ByteWriter createWriter(int capacity, byte frameType) {
        // The capacity goes to ByteWriter unchanged, and the type byte is written first, at offset
        // 0.
        ByteWriter writer = new ByteWriter(capacity);
        writer.writeByte(frameType);
        return writer;
    }

    /**
     * newWriter, createFrame and createContainerPacketWriter are other names for createWriter and
     * give the same result.
     */
    public static ByteWriter newWriter(int capacity, byte frameType) {
        return createWriter(capacity, frameType);
    }

    public static ByteWriter createFrame(int capacity, byte frameType) {
        return createWriter(capacity, frameType);
    }

    public static ByteWriter createContainerPacketWriter(int capacity, byte frameType) {
        return createWriter(capacity, frameType);
    }

    /** Writes the gateway's account and password, then the command byte. */
    public static void writeHeader(Gateway gateway, ByteWriter writer, byte command) {
        // Account and password are written at whatever length the gateway returns. The frame's
        // fixed offsets hold only when they are 24 and 16 bytes, which puts the command at offset
        // 41.
        writer.writeBytes(gateway.getGatewayAccount());
        writer.writeBytes(gateway.getGatewayPassword());
        writer.writeByte(command);
    }

    /**
     * writeCommand and writeGateway only delegate to writeHeader.
     */
    public static void writeCommand(Gateway gateway, ByteWriter writer, byte command) {
        writeHeader(gateway, writer, command);
    }

    public static void writeGateway(Gateway gateway, ByteWriter writer, byte command) {
        writeHeader(gateway, writer, command);
    }

    /**
     * Writes the two length bytes, then the gateway's order byte. An empty length leaves the
     * length to the writer, which fills it in from the data when the frame is built.
     */
    public static void writeLengthAndOrder(ByteWriter writer, byte[] length, Gateway gateway) {
        // A non-empty length is copied as given, so it must already be two bytes, high byte first:
        // 300 data bytes give {0x01, 0x2C}.
        if (length.length == 0) {
            writer.reserveLength();
        } else {
            writer.writeBytes(length);
        }
        // The order byte always follows the length, at offset 44 when the header has its usual
        // size.
        writer.writeByte(gateway.getOrder());
    }

    /**
     * writeSection, writeLength and writeBody are other names for writeLengthAndOrder.
     */
    public static void writeSection(ByteWriter writer, byte[] length, Gateway gateway) {
        writeLengthAndOrder(writer, length, gateway);
    }

    public static void writeLength(ByteWriter writer, byte[] length, Gateway gateway) {
        writeLengthAndOrder(writer, length, gateway);
    }

    public static void writeBody(ByteWriter writer, byte[] length, Gateway gateway) {
        writeLengthAndOrder(writer, length, gateway);
    }

    /** Writes the length and order byte and returns the finished frame, for frames with no data. */
    public static byte[] writeLengthAndBuild(ByteWriter writer, byte[] length, Gateway gateway) {
        writeLengthAndOrder(writer, length, gateway);
        // The frame is built right after the order byte, so nothing can follow it; this suits only
        // frames with no data.
        return writer.toBytes();
    }

    /**
     * finishSection, buildPacket, buildFrame, buildPayload and build all delegate to
     * writeLengthAndBuild.
     */
    public static byte[] finishSection(ByteWriter writer, byte[] length, Gateway gateway) {
        return writeLengthAndBuild(writer, length, gateway);
    }

    public static byte[] buildPacket(ByteWriter writer, byte[] length, Gateway gateway) {
        return writeLengthAndBuild(writer, length, gateway);
    }

    public static byte[] buildFrame(ByteWriter writer, byte[] length, Gateway gateway) {
        return writeLengthAndBuild(writer, length, gateway);
    }

    public static byte[] buildPayload(ByteWriter writer, byte[] length, Gateway gateway) {
        return writeLengthAndBuild(writer, length, gateway);
    }

    public static byte[] build(ByteWriter writer, byte[] length, Gateway gateway) {
        return writeLengthAndBuild(writer, length, gateway);
    }

    /** Adds a last byte to the writer's buffer and returns the finished frame. */
    public static byte[] addAndBuild(byte value, ArrayList<Byte> buffer, ByteWriter writer) {
        // The byte is added before toBytes so that it is part of the returned frame, and it
        // reaches the frame only if buffer is the list the writer builds from.
        buffer.add(value);
        return writer.toBytes();
    }

    /**
     * finish, pack and buildBytes are other names for addAndBuild.
     */
    public static byte[] finish(byte value, ArrayList<Byte> buffer, ByteWriter writer) {
        return addAndBuild(value, buffer, writer);
    }

    public static byte[] pack(byte value, ArrayList<Byte> buffer, ByteWriter writer) {
        return addAndBuild(value, buffer, writer);
    }

    public static byte[] buildBytes(byte value, ArrayList<Byte> buffer, ByteWriter writer) {
        return addAndBuild(value, buffer, writer);
    }

    /** Adds a byte to the writer's buffer, followed by data. */
    public static void addWithBytes(byte value, ArrayList<Byte> buffer, ByteWriter writer, byte[] data) {
        // The byte goes in first, then the data, so in the frame the byte sits right before the
        // data.
        buffer.add(value);
        writer.writeBytes(data);
    }

    /**
     * writeTagged and appendName only delegate to addWithBytes.
     */
    public static void writeTagged(byte value, ArrayList<Byte> buffer, ByteWriter writer, byte[] data) {
        addWithBytes(value, buffer, writer, data);
    }

    public static void appendName(byte value, ArrayList<Byte> buffer, ByteWriter writer, byte[] data) {
        addWithBytes(value, buffer, writer, data);
    }

    // ---- Views, null-checked: name says which view, for the message ----

    /**
     * Throws NullPointerException("name must not be null") when value is null. It checks nothing
     * else, so a non-null value of any kind passes.
     */
    public static void requireValidType(Object value, String name) {
        if (value == null) {
            // The message is the name followed by " must not be null", so the name "list" gives
            // "list must not be null".
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static String readText(TextView view, String name) {
        // The view is checked first, so a null view fails with its name rather than with a bare
        // NullPointerException from getText.
        requireValidType(view, name);
        return view.getText().toString();
    }

    /**
     * getText, textOf and textValue are other names for readText.
     */
    public static String getText(TextView view, String name) {
        return readText(view, name);
    }

    public static String textOf(TextView view, String name) {
        return readText(view, name);
    }

    public static String textValue(TextView view, String name) {
        return readText(view, name);
    }

    /** The view's text as a decimal int; text that is not a number throws NumberFormatException. */
    public static int readInt(TextView view, String name) {
        // parseInt accepts an optional sign and decimal digits only: "-5" gives -5, while "", " 5"
        // and "5.0" throw NumberFormatException.
        return Integer.parseInt(readText(view, name));
    }

    /**
     * getInt, intValue and toInt only delegate to readInt.
     */
    public static int getInt(TextView view, String name) {
        return readInt(view, name);
    }

    public static int intValue(TextView view, String name) {
        return readInt(view, name);
    }

    public static int toInt(TextView view, String name) {
        return readInt(view, name);
    }

    /** True when the view holds no text at all (spaces count as text). */
    public static boolean isEmpty(TextView view, String name) {
        return readText(view, name).length() == 0;
    }

    public static boolean isEmptyInput(TextView view, String name) {
        return isEmpty(view, name);
    }

    /**
     * isBlank is the same test as isEmpty, so a view holding only spaces gives false here too,
     * unlike String.isBlank.
     */
    public static boolean isBlank(TextView view, String name) {
        return isEmpty(view, name);
    }

    public static boolean isTextEmpty(TextView view, String name) {
        return isEmpty(view, name);
    }

    /** The list's item animator; a list without one throws NullPointerException. */
    public static RecyclerView.ItemAnimator itemAnimator(RecyclerView view, String name) {
        requireValidType(view, name);
        RecyclerView.ItemAnimator animator = view.getItemAnimator();
        // The animator is checked under the name plus ".itemAnimator", so "list" reports
        // "list.itemAnimator must not be null".
        requireValidType(animator, name + ".itemAnimator");
        return animator;
    }

    // ---- Collections keyed by a device's unique id ----

    public static <V> void putDevice(DeviceListItem item, Map<Long, V> map, V value) {
        // put replaces any earlier value under the same id, so a device keeps only its latest
        // entry.
        map.put(item.getUniqueId(), value);
    }

    public static <V> void putDeviceState(DeviceListItem item, Map<Long, V> map, V value) {
        putDevice(item, map, value);
    }

    public static void addDeviceId(DeviceListItem item, Collection<Long> ids) {
        // Duplicates follow the collection: a Set keeps one copy of an id, while a List adds it
        // again.
        ids.add(item.getUniqueId());
    }

    public static void collectId(DeviceListItem item, Collection<Long> ids) {
        addDeviceId(item, ids);
    }

    public static void addSelectedId(DeviceListItem item, Collection<Long> ids) {
        addDeviceId(item, ids);
    }

    /** The entry stored under the device's unique id, or null. */
    public static <V> V getFromMap(DeviceInfo device, Map<Long, V> map) {
        // Lookups take a DeviceInfo, while the put helpers take a DeviceListItem, so an entry is
        // found only when both give the same getUniqueId. A null result means either no entry or a
        // stored null.
        return map.get(device.getUniqueId());
    }

    /**
     * findInMap, findSelected, getDeviceFor and findDeviceState only delegate to getFromMap.
     */
    public static <V> V findInMap(DeviceInfo device, Map<Long, V> map) {
        return getFromMap(device, map);
    }

    public static <V> V findSelected(DeviceInfo device, Map<Long, V> map) {
        return getFromMap(device, map);
    }

    public static <V> V getDeviceFor(DeviceInfo device, Map<Long, V> map) {
        return getFromMap(device, map);
    }

    public static <V> V findDeviceState(DeviceInfo device, Map<Long, V> map) {
        return getFromMap(device, map);
    }

    /** The area's device list, which must not be null. */
    public static ArrayList<DeviceListItem> getAreaDevices(AreaInfo area, String name) {
        ArrayList<DeviceListItem> devices = area.getAreaDeviceList();
        // The name is the message text when the list is null. The area itself is not checked, so a
        // null area fails at getAreaDeviceList.
        requireValidType(devices, name);
        return devices;
    }

    public static Iterator<DeviceListItem> areaDeviceIterator(AreaInfo area, String name) {
        return getAreaDevices(area, name).iterator();
    }

    // ---- Text ----

    /** Shows how many entries are selected. */
    public static void updateSelectCount(Map<?, ?> selected, TextView view) {
        // Shows the number of keys, so a map with three entries sets the text "3".
        view.setText(String.valueOf(selected.size()));
    }

    public static void showSelectedCount(Map<?, ?> selected, TextView view) {
        updateSelectCount(selected, view);
    }

    public static void setSelectedCount(Map<?, ?> selected, TextView view) {
        updateSelectCount(selected, view);
    }

    /** The value in decimal followed by suffix, e.g. 50 and '%' give "50%". */
    public static String appendWithSuffix(byte value, StringBuilder builder, char suffix) {
        // The cast prints the byte as signed decimal, so 0xC8 shows as -56. Appending keeps what
        // was already in the builder: a builder holding "Level ", with 50 and '%', returns "Level
        // 50%" and keeps that text.
        builder.append((int) value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendPercent(byte value, StringBuilder builder, char suffix) {
        return appendWithSuffix(value, builder, suffix);
    }
}
