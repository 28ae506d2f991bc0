/*
 * Holds the static builders for the gateway command packets. Each one starts a writer with
 * EditTextUtils.createWriter, writes a header with one command byte, adds an empty or fixed
 * section or a token record plus the command's fields, and wraps the bytes in a CommandPacket
 * addressed to the gateway's IP. A builder ends in one of three ways: toBytes on the writer,
 * EditTextUtils.finish with a trailing byte such as seq, or finishSection, which takes the section
 * bytes and returns the packet bytes. Of the builders that construct a CommandPacket directly,
 * only buildDisconnect sends to the server port, and only for a remote gateway. Three builders
 * delegate to DaliMultiCommand and return a plain GatewayPacket.
 */
package packet;

import app.ble.base.GatewayPacket;
import app.energy.ui.Helpers;
import app.gateway.DeviceCommandHandler;
import app.model3.Gateway;
import app.store.MessageTypes;
import app.device.FormatHelper;
import app.device.DeviceControlImpl;
import app.io.ByteWriter;
import app.text.EditTextUtils;
import app.command.DaliMultiCommand;
import app.entry.DeviceEndpoint;

import java.util.List;

public class CommandPacket extends GatewayPacket {
    /**
     * Every builder hands its finished array straight to this constructor, so parseBody sees
     * exactly the bytes the builder wrote.
     */
    public CommandPacket(byte[] data, String ip, int port, Gateway device, int type) {
        super(data, ip, port, device);
        parseBody(data);
    }

    /**
     * Command 34: after the token record come order, a fixed 0x01, bill, one 0x00 and
     * DeviceControlImpl.bytes2 written twice.
     */
    public static CommandPacket buildDaylightSensorSwitch(final Gateway gateway, byte[] token, byte order, byte bill) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 34);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, token);
        byteWriter.buffer.add(order);
        byteWriter.writeByte((byte) 0x01);
        byteWriter.buffer.add(bill);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeBytes(DeviceControlImpl.bytes2);
        byteWriter.writeBytes(DeviceControlImpl.bytes2);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 6);
    }

    /**
     * Command 42 keeps the daylight layout through bill. It then writes six zero bytes instead of
     * one and three copies of bytes2 instead of two.
     */
    public static CommandPacket buildMotionSensorSwitch(final Gateway gateway, byte[] token, byte order, byte bill) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 42);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, token);
        byteWriter.buffer.add(order);
        byteWriter.writeByte((byte) 0x01);
        byteWriter.buffer.add(bill);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeBytes(DeviceControlImpl.bytes2);
        byteWriter.writeBytes(DeviceControlImpl.bytes2);
        byteWriter.writeBytes(DeviceControlImpl.bytes2);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 8);
    }

    // Sub-account delete (CMD_ACCOUNT_DELETE, from the delete screen); buildDeleteAccount's 0x2F drops one on edit
    public static CommandPacket buildAccountDelete(final Gateway gateway, byte seq) {
        // Writes the section 0x00, 0x01 and ends with seq through finish. The area, scene,
        // schedule and quota-query deletes and buildCheck use this same three-step shape with only
        // the command byte changed. buildDeleteAccount also uses it, but passes accountIndex where
        // seq goes.
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, DeviceCommandHandler.CMD_ACCOUNT_DELETE);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 16);
    }

    //确认交易
    public static CommandPacket buildTransaction(final Gateway gateway, byte order, byte[] bytes14, byte[] ip4, byte[] bill, byte[] time, byte bill2, byte[] bytesa) {
        // Command 0xC4 writes an empty section instead of a token record. It then writes order,
        // bytes14, ip4, bill, time, bill2 and bytesa in that order and ends with toBytes rather
        // than finish.
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0xC4);
        EditTextUtils.writeSection(byteWriter, new byte[]{}, gateway);
        byteWriter.buffer.add(order);
        byteWriter.writeBytes(bytes14);
        byteWriter.writeBytes(ip4);
        byteWriter.writeBytes(bill);
        byteWriter.writeBytes(time);
        byteWriter.buffer.add(bill2);
        byteWriter.writeBytes(bytesa);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 13);
    }

    //预下单
    public static CommandPacket buildOrder(final Gateway gateway, byte[] data) {
        // Command 22 has no section or token record. After the header it writes the gateway's own
        // order byte and then the caller's data. TransferPacket uses the same command byte with a
        // different body.
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 22);
        byteWriter.writeBytes(new byte[]{});
        byteWriter.writeByte(gateway.getOrder());
        byteWriter.writeBytes(data);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 19);
    }

    //充值确认
    public static CommandPacket buildRechargeConfirm(final Gateway gateway, byte[] token, byte order, byte bill, byte[] bytes14, byte[] ip4, byte[] bill2, byte[] time, byte bill3, byte[] bytesa) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        // Command 0xD4 repeats buildRecharge's 0xD2 fields through time and then appends bill3 and
        // bytesa, so the two bodies differ only at their tail.
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0xD4);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, token);
        byteWriter.buffer.add(order);
        byteWriter.buffer.add(bill);
        byteWriter.writeBytes(bytes14);
        byteWriter.writeBytes(ip4);
        byteWriter.writeBytes(bill2);
        byteWriter.writeBytes(time);
        byteWriter.buffer.add(bill3);
        byteWriter.writeBytes(bytesa);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 9);
    }

    //充值
    public static CommandPacket buildRecharge(final Gateway gateway, byte[] token, byte order, byte bill, byte[] bytes14, byte[] ip4, byte[] bill2, byte[] time) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0xD2);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, token);
        byteWriter.buffer.add(order);
        byteWriter.buffer.add(bill);
        byteWriter.writeBytes(bytes14);
        byteWriter.writeBytes(ip4);
        byteWriter.writeBytes(bill2);
        byteWriter.writeBytes(time);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 11);
    }

    //上报消费信息
    public static CommandPacket buildSettle(final Gateway gateway, byte[] token, byte order, byte[] bytes10, byte[] bytes14, byte[] ip4) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        // After order come two fixed bytes, 0x00 and 0x64, then bytes10, bytes14 and ip4. This
        // builder takes no sequence byte and does not call finish.
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0xd0);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, token);
        byteWriter.buffer.add(order);
        byteWriter.writeByte((byte) 0x00);
        byteWriter.writeByte((byte) 0x64);
        byteWriter.writeBytes(bytes10);
        byteWriter.writeBytes(bytes14);
        byteWriter.writeBytes(ip4);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 10);
    }

    //心跳
    public static CommandPacket buildHeartbeat(final Gateway gateway) {
        // Command 53 has no body beyond an empty section. finishSection takes that section and
        // returns the bytes to send; buildLogout does the same with 0x00, 0x00.
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 53);
        return new CommandPacket(EditTextUtils.finishSection(byteWriter, new byte[]{}, gateway), gateway.getIp(), gateway.getLocalPort(), gateway, 25);
    }

    // Area delete (CMD_AREA_DELETE)
    public static CommandPacket buildAreaDelete(final Gateway gateway, byte seq) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, DeviceCommandHandler.CMD_AREA_DELETE);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 17);
    }

    //取消未完成交易
    public static CommandPacket buildCancel(final Gateway gateway, byte[] data, byte seq) {
        // Command 35 puts the caller's data in writeRecord's token slot and then closes with seq
        // through finish.
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 35);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, data);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 1);
    }

    //查询定额单价
    public static CommandPacket buildQuotaQuery(final Gateway gateway, byte seq) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 39);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 18);
    }

    //账号登出
    public static CommandPacket buildLogout(final Gateway device) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        // Command 45 passes 0x00, 0x00 as its section, where the delete builders pass 0x00, 0x01.
        // The parameter is named device but is the same Gateway type.
        EditTextUtils.writeHeader(device, byteWriter, (byte) 45);
        return new CommandPacket(EditTextUtils.finishSection(byteWriter, new byte[]{0x00, 0x00}, device), device.getIp(), device.getLocalPort(), device, 27);
    }

    // Scene delete (CMD_SCENE_DELETE)
    public static CommandPacket buildSceneDelete(final Gateway gateway, byte seq) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, DeviceCommandHandler.CMD_SCENE_DELETE);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 21);
    }

    // 设备断开
    public static CommandPacket buildDisconnect(final Gateway gateway, byte[] gwToken, byte seq) {
        // After the token record, command 1 repeats ActivatePacket's body layout, with 0x02 where
        // that builder writes 0x42 and a zero byte where it writes the device token. bytes41 is
        // empty here, so nothing follows that zero.
        byte[] type = MessageTypes.TYPE_C;
        byte[] bytes41 = new byte[]{};
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 4);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 1);
        Helpers.writeRecord(byteWriter, new byte[]{}, gateway, gwToken);
        byteWriter.buffer.add(seq);
        byteWriter.writeBytes(type);
        byteWriter.writeByte((byte) 0x02);
        byteWriter.writeByte((byte) 0x01);
        byteWriter.writeByte((byte) 0);
        byteWriter.writeByte((byte) 1);
        byteWriter.writeByte((byte) 0);
        byteWriter.writeByte((byte) 0);
        byteWriter.writeBytes(bytes41);
        // The port follows gateway.isRemote(): the server port for a remote gateway, the local
        // port otherwise. The type number 4 is the same in both branches.
        if (gateway.isRemote()) {
            return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getServerPort(), gateway, 4);
        } else {
            return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 4);
        }

    }

    // Schedule delete (CMD_SCHEDULE_DELETE)
    public static CommandPacket buildScheduleDelete(final Gateway gateway, byte seq) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, DeviceCommandHandler.CMD_SCHEDULE_DELETE);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 22);
    }

    public static CommandPacket buildAccountInfo(final Gateway gateway, byte seq) {
        // Writes the account, the password and 0x34 straight into the writer instead of calling
        // writeHeader, then an empty section, and closes with seq through finish.
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        byteWriter.writeBytes(gateway.getGatewayAccount());
        byteWriter.writeBytes(gateway.getGatewayPassword());
        byteWriter.writeByte((byte) 0x34);
        EditTextUtils.writeSection(byteWriter, new byte[]{}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 24);
    }

    public static CommandPacket buildCheck(final Gateway gateway, byte seq) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        // Command 38 sits beside the quota query's 39. The two builders differ only in that byte
        // and in the type number passed to the constructor.
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 38);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        return new CommandPacket(EditTextUtils.finish(seq, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 28);
    }

    /**
     * One batch of an account's devices, as the gateway sync sends it: DaliMultiCommand's account
     * command 0x30 (index, 24-byte name, 16-byte password, permission, two-byte total, batch
     * number, batch size, endpoints).
     */
    public static GatewayPacket buildAccountEdit(final Gateway gateway, byte accountIndex, byte[] name, byte[] password, byte permission, byte[] total, byte part, byte count, List<DeviceEndpoint> devices) {
        // The result is whatever DaliMultiCommand builds, which is why the return type is
        // GatewayPacket rather than CommandPacket; buildAreaEdit and buildGatewaySetting below
        // work the same way.
        return DaliMultiCommand.buildAccountCommand(gateway, accountIndex, name, password, permission, total, part, count, devices);
    }

    /**
     * One batch of an area's devices, as the gateway sync sends it: DaliMultiCommand's area
     * command 0x1F (index, 24-byte name, two-byte total, batch number, batch size, endpoints).
     */
    public static GatewayPacket buildAreaEdit(final Gateway gateway, byte areaIndex, byte[] name, byte[] total, byte part, byte count, List<DeviceEndpoint> devices) {
        return DaliMultiCommand.buildAreaCommand(gateway, areaIndex, name, total, part, count, devices);
    }

    /**
     * The gateway setting the managers send with (1, 0, 0, 0, value, gateway name): the same
     * layout as the managers' other gateway data command, DaliMultiCommand.createDataCommand
     * (command 0x71: five bytes, then the data).
     */
    public static GatewayPacket buildGatewaySetting(final Gateway gateway, byte b1, byte b2, byte b3, byte b4, byte value, byte[] data) {
        return DaliMultiCommand.createDataCommand(gateway, b1, b2, b3, b4, value, data);
    }

    /**
     * Removes a device entry (an empty group too) from the gateway by its index in the gateway:
     * command 0x2E with the two-byte index. The command byte is this app's own choice; the code
     * names none.
     */
    public static CommandPacket buildDeleteDevice(final Gateway gateway, byte[] devInGatewayIndex) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        // The two-byte index is written after the empty section with no finish call, so the packet
        // ends with the index bytes. buildScheduleSwitch likewise ends with its own fields and
        // toBytes.
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0x2E);
        EditTextUtils.writeSection(byteWriter, new byte[]{}, gateway);
        byteWriter.writeBytes(devInGatewayIndex);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 20);
    }

    /** Removes an account from the gateway by its index: command 0x2F (this app's own choice). */
    public static CommandPacket buildDeleteAccount(final Gateway gateway, byte accountIndex) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0x2F);
        EditTextUtils.writeSection(byteWriter, new byte[]{0x00, 0x01}, gateway);
        // accountIndex goes into finish where the other delete builders pass seq; the section is
        // the same 0x00, 0x01.
        return new CommandPacket(EditTextUtils.finish(accountIndex, byteWriter.buffer, byteWriter), gateway.getIp(), gateway.getLocalPort(), gateway, 20);
    }

    /**
     * Turns a schedule on or off: command 0x14 (this app's own choice) with the schedule's index,
     * its 24-byte name and 1 for on, 0 for off.
     */
    public static CommandPacket buildScheduleSwitch(final Gateway gateway, byte scheduleIndex, String name, boolean enabled) {
        ByteWriter byteWriter = EditTextUtils.createWriter(10, (byte) 1);
        EditTextUtils.writeHeader(gateway, byteWriter, (byte) 0x14);
        EditTextUtils.writeSection(byteWriter, new byte[]{}, gateway);
        byteWriter.writeByte(scheduleIndex);
        // name goes through FormatHelper.toFixedBytes with length 24, so the on/off byte comes
        // after a field of fixed width that follows the index.
        byteWriter.writeBytes(FormatHelper.toFixedBytes(name, 24));
        byteWriter.writeByte(enabled ? (byte) 1 : (byte) 0);
        return new CommandPacket(byteWriter.toBytes(), gateway.getIp(), gateway.getLocalPort(), gateway, 20);
    }
}
