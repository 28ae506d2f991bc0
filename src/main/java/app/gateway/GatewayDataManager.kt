/*
 * Turns commands that went unanswered into the events the waiting screens listen for, and starts
 * the gateways' cloud-data deletion. Each subscriber is typed by packet class, and EventBus
 * delivers a posted packet to the subscribers of its class. Where two subscribers share a class,
 * such as the group-delete and area handlers on CommandPacket, both run for every packet of that
 * class. Byte 41 of the frame, compared with a command constant, then decides which event, if any,
 * is posted. Remote requests arrive wrapped in a LongPacket and are unwrapped before being passed
 * on.
 */
package app.gateway

import app.ble.base.GatewayPacket
import app.ble.base.LongPacket
import app.model2.AreaDeleteEvent
import app.model2.DeleteGatewayCloudDataStateEvent
import app.command.DeviceCommandBuilder
import app.model2.ModeSettings
import command.GroupCommand
import command.PacketBuilder
import event.GroupDeleteEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import packet.CommandPacket
import packet.LoginPacket
import packet.BatchPacket
import packet.DaliBindCommandFactory
import app.model2.TouchPanelSetDeviceFailEvent
import app.state.AppState
import event.SixTouchPanelDeleteSceneOverTimeEvent
import event.SixTouchPanelSetSceneOverTimeEvent
import packet.ActivatePacket
import packet.NotifyPacket

/**
 * The facade's `dataManager`: the state of the download of the gateways' data that follows the
 * login (devices, areas, scenes, schedules; DeviceCommandHandler reads them into the store), as
 * MainActivity asks for it. It listens for data requests the gateway never answered, which
 * ManagerHub posts once their retries are used up, and ends that gateway's download.
 */
class GatewayDataManager {

    /**
     * Registration happens in the constructor, so an instance receives time-outs from the moment
     * it exists. Two instances would each handle every time-out.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * The main screen asks for this when online. The program holds no cloud transport (no cloud
     * server, address or protocol appears in it), so there is nothing to send.
     */
    fun syncCloudData() {}

    /**
     * The privacy screen asks for the gateways' cloud data to be deleted and waits for a
     * DeleteGatewayCloudDataStateEvent (0x0C means deleted). The gateways are what report to the cloud, so each
     * logged-in gateway is asked (DeviceCommandHandler.CMD_DELETE_CLOUD_DATA) and its answer
     * carries the state; with none logged in nothing is deleted (state 0).
     */
    fun deleteCloudAllGatewayData() {
        val manager = GatewayController.getInstance()
        val gateways = manager.getOnlineGatewayList()
        // With no online gateway, no answer can come back, so the not-done state is posted at
        // once. Otherwise the screen's state comes from each gateway's answer.
        if (gateways.isEmpty()) EventBus.getDefault().post(DeleteGatewayCloudDataStateEvent(DELETE_NOT_DONE))
        // Each online gateway gets its own frame with the delete command and two zero data bytes,
        // queued through the controller.
        for (gateway in gateways) {
            val writer = PacketBuilder.newWriter(10, 1)
            PacketBuilder.writeHeader(gateway, writer, DeviceCommandHandler.CMD_DELETE_CLOUD_DATA)
            val frame = PacketBuilder.buildPacket(writer, byteArrayOf(0, 0), gateway)
            manager.enqueueCommand(gateway, CommandPacket(frame, gateway.ip, gateway.localPort, gateway, 2), false)
        }
    }

    /** True while a gateway's data is still being read. */
    fun isDownloading(): Boolean = DeviceCommandHandler.isDownloading()

    @Subscribe
    fun onRequestTimeout(packet: DeviceCommandHandler.RequestPacket) {
        // Passes on the gateway and the data section that went unanswered, so that gateway's
        // download ends at that section.
        DeviceCommandHandler.onDataRequestTimeout(packet.gateway, packet.section)
    }

    /** A group setting (0x41) or member list that went unanswered: the group editor's failure (ModeSettings). */
    @Subscribe
    fun onGroupSettingTimeout(packet: DeviceCommandBuilder) {
        // Only a group-setting frame posts ModeSettings(true, 0, 3). Other DeviceCommandBuilder
        // time-outs post nothing.
        if (packet.rawData[41] == DeviceCommandBuilder.GROUP_SETTING) EventBus.getDefault().post(ModeSettings(true, 0, 3))
    }

    @Subscribe
    fun onGroupMembersTimeout(packet: GroupCommand) {
        EventBus.getDefault().post(ModeSettings(true, 0, 4))
    }

    /** A group delete (0x2C) that went unanswered. */
    @Subscribe
    fun onGroupDeleteTimeout(packet: CommandPacket) {
        // CommandPacket also reaches onAreaCommandTimeout. The check on byte 41 keeps a group
        // delete from posting the area event, and the reverse.
        if (packet.rawData[41] == DeviceCommandHandler.CMD_GROUP_DELETE) EventBus.getDefault().post(GroupDeleteEvent(false))
    }

    /** Any other command that went unanswered posts its screen's time-out event. */
    @Subscribe
    fun onCommandTimeout(packet: GatewayPacket) {
        // A RequestPacket is already handled by onRequestTimeout. Skipping it here keeps its
        // time-out from being handled twice.
        if (packet !is DeviceCommandHandler.RequestPacket) DeviceCommandHandler.onCommandTimeout(packet)
    }

    /** A device command whose retries ran out: the device screens' time-outs. */
    @Subscribe
    fun onDeviceCommandTimeout(packet: LoginPacket) {
        DeviceCommandHandler.onDeviceCommandTimeout(packet)
    }

    /** An area delete (0x21) whose retries ran out: the area tab's delete-failed toast. */
    @Subscribe
    fun onAreaCommandTimeout(packet: CommandPacket) {
        if (packet.rawData[41] == DeviceCommandHandler.CMD_AREA_DELETE) EventBus.getDefault().post(AreaDeleteEvent(false))
    }

    /** A binding the gateway never answered: the bind screens show their failure. */
    @Subscribe
    fun onBindTimeout(packet: DaliBindCommandFactory) {
        // The two onBindTimeout overloads differ only in parameter type, which EventBus uses for
        // routing. Both post the same failure event.
        EventBus.getDefault().post(TouchPanelSetDeviceFailEvent())
    }

    @Subscribe
    fun onBindTimeout(packet: BatchPacket) {
        EventBus.getDefault().post(TouchPanelSetDeviceFailEvent())
    }

    /** A six-scene panel's scene page (0x41) or key delete (0x42) that went unanswered. */
    @Subscribe
    fun onSceneKeyTimeout(packet: NotifyPacket) {
        // Set before the post, so any subscriber that reads scenePageIndex during the event sees
        // 0.
        AppState.scenePageIndex = 0
        EventBus.getDefault().post(SixTouchPanelSetSceneOverTimeEvent())
    }

    @Subscribe
    fun onSceneKeyTimeout(packet: ActivatePacket) {
        EventBus.getDefault().post(SixTouchPanelDeleteSceneOverTimeEvent())
    }

    /** A request to a remote gateway goes out wrapped for the server; the wrapper times out. */
    @Subscribe
    fun onRemoteRequestTimeout(packet: LongPacket) {
        val inner = packet.innerPacket
        // RequestPacket is checked first, and the else branch keeps it out of the general handler,
        // matching the exclusion in onCommandTimeout. Inner packets of other types are ignored.
        if (inner is DeviceCommandHandler.RequestPacket) {
            DeviceCommandHandler.onDataRequestTimeout(inner.gateway, inner.section)
        } else if (inner is GatewayPacket) {
            DeviceCommandHandler.onCommandTimeout(inner)
        }
    }

    companion object {
        /** The delete-cloud-data state when nothing was deleted: no gateway logged in, or none answered (success is 0x0C). */
        const val DELETE_NOT_DONE = 0x00
    }
}
