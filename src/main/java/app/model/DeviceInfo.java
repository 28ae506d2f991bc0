/*
 * Holds one device or group record for a gateway, with its address, endpoint, type and panel
 * flags, plus what the device is bound to. Bindings exist in two parallel forms: open-ended lists
 * (bindList, bindSceneList, bindGreenPanelList) and fixed slots (four devices, six scenes and one
 * scene device). Bound devices are of the app.model3 DeviceInfo type, named fully qualified
 * because its simple name clashes with this class. Every field is public, and accessors only read
 * or replace fields, so nothing here keeps the lists and the slots in step.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

import model.BindGreenPanel;

public class DeviceInfo implements Serializable {

    public int deviceInfoIndex = 0;
    public int gatewayInfoIndex = 0;
    public String deviceName = "";
    public int deviceDisplayImage = 0;
    public int deviceType = 0;
    /**
     * Two bytes by default; setDeviceAddress keeps the caller's array as given, with no length
     * check.
     */
    public byte[] deviceAddress = new byte[2];
    public byte endpoint = 0;
    /**
     * A stored flag set on its own; unlike DeviceListItem.isGroup, it is not worked out from
     * endpoint here.
     */
    public boolean isGroup = false;
    public boolean isGatewayRemoteOnline = false;
    public boolean isSixSceneTouchPanelWithScreen = false;
    /**
     * Stored apart from isSixSceneTouchPanelWithScreen; no code here makes one imply the other, so
     * both can be true or false in any mix.
     */
    public boolean isSixSceneTouchPanelWithScreenButOnlyHasFourScene = false;
    public boolean isTouchPanelType = false;

    /**
     * Starts empty, and getBindList returns this same list, so callers can append bound devices in
     * place.
     */
    public ArrayList<app.model3.DeviceInfo> bindList = new ArrayList<>();
    /**
     * Scene bindings in list form, empty by default and handed out live by getBindSceneList like
     * bindList.
     */
    public ArrayList<SceneInfo> bindSceneList = new ArrayList<>();

    /**
     * Four fixed device slots, null until set; they are separate from bindList, so filling a slot
     * adds nothing to the list and the reverse.
     */
    public app.model3.DeviceInfo bindDevice1 = null;
    public app.model3.DeviceInfo bindDevice2 = null;
    public app.model3.DeviceInfo bindDevice3 = null;
    public app.model3.DeviceInfo bindDevice4 = null;

    /**
     * Six fixed scene slots, null by default and apart from bindSceneList; reading one before its
     * setter runs yields null.
     */
    public SceneInfo bindScene1 = null;
    public SceneInfo bindScene2 = null;
    public SceneInfo bindScene3 = null;
    public SceneInfo bindScene4 = null;
    public SceneInfo bindScene5 = null;
    public SceneInfo bindScene6 = null;

    /**
     * A single bound app.model3 device kept beside the scene slots, null until setBindSceneDevice
     * is called.
     */
    public app.model3.DeviceInfo bindSceneDevice = null;

    /**
     * The six buttons of a green-power panel and what each is bound to, one entry per button.
     */
    public ArrayList<BindGreenPanel> bindGreenPanelList = new ArrayList<>();

    public DeviceInfo() {
    }

    public app.model3.DeviceInfo getBindDevice1() {
        return bindDevice1;
    }

    public app.model3.DeviceInfo getBindDevice2() {
        return bindDevice2;
    }

    public app.model3.DeviceInfo getBindDevice3() {
        return bindDevice3;
    }

    public app.model3.DeviceInfo getBindDevice4() {
        return bindDevice4;
    }

    public ArrayList<app.model3.DeviceInfo> getBindList() {
        return bindList;
    }

    public SceneInfo getBindScene1() {
        return bindScene1;
    }

    public SceneInfo getBindScene2() {
        return bindScene2;
    }

    public SceneInfo getBindScene3() {
        return bindScene3;
    }

    public SceneInfo getBindScene4() {
        return bindScene4;
    }

    public SceneInfo getBindScene5() {
        return bindScene5;
    }

    public SceneInfo getBindScene6() {
        return bindScene6;
    }

    public app.model3.DeviceInfo getBindSceneDevice() {
        return bindSceneDevice;
    }

    public ArrayList<SceneInfo> getBindSceneList() {
        return bindSceneList;
    }

    public byte[] getDeviceAddress() {
        return deviceAddress;
    }

    public int getDeviceDisplayImage() {
        return deviceDisplayImage;
    }

    public int getDeviceInfoIndex() {
        return deviceInfoIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public byte getEndpoint() {
        return endpoint;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isSixSceneTouchPanelWithScreen() {
        return isSixSceneTouchPanelWithScreen;
    }

    public boolean isSixSceneTouchPanelWithScreenButOnlyHasFourScene() {
        return isSixSceneTouchPanelWithScreenButOnlyHasFourScene;
    }

    public boolean isTouchPanelType() {
        return isTouchPanelType;
    }

    public void setBindDevice1(app.model3.DeviceInfo bindDevice1) {
        this.bindDevice1 = bindDevice1;
    }

    public void setBindDevice2(app.model3.DeviceInfo bindDevice2) {
        this.bindDevice2 = bindDevice2;
    }

    public void setBindDevice3(app.model3.DeviceInfo bindDevice3) {
        this.bindDevice3 = bindDevice3;
    }

    public void setBindDevice4(app.model3.DeviceInfo bindDevice4) {
        this.bindDevice4 = bindDevice4;
    }

    /**
     * Stores the caller's list without a copy; after setBindList(null) the getter returns null, so
     * the empty-list default no longer protects readers.
     */
    public void setBindList(ArrayList<app.model3.DeviceInfo> bindList) {
        this.bindList = bindList;
    }

    public void setBindScene1(SceneInfo bindScene1) {
        this.bindScene1 = bindScene1;
    }

    public void setBindScene2(SceneInfo bindScene2) {
        this.bindScene2 = bindScene2;
    }

    public void setBindScene3(SceneInfo bindScene3) {
        this.bindScene3 = bindScene3;
    }

    public void setBindScene4(SceneInfo bindScene4) {
        this.bindScene4 = bindScene4;
    }

    public void setBindScene5(SceneInfo bindScene5) {
        this.bindScene5 = bindScene5;
    }

    public void setBindScene6(SceneInfo bindScene6) {
        this.bindScene6 = bindScene6;
    }

    public void setBindSceneDevice(app.model3.DeviceInfo bindSceneDevice) {
        this.bindSceneDevice = bindSceneDevice;
    }

    public void setBindSceneList(ArrayList<SceneInfo> bindSceneList) {
        this.bindSceneList = bindSceneList;
    }

    /**
     * Keeps the given array reference, so later writes by the caller into that array show through
     * getDeviceAddress.
     */
    public void setDeviceAddress(byte[] deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceDisplayImage(int deviceDisplayImage) {
        this.deviceDisplayImage = deviceDisplayImage;
    }

    public void setDeviceInfoIndex(int deviceInfoIndex) {
        this.deviceInfoIndex = deviceInfoIndex;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndpoint(byte endpoint) {
        this.endpoint = endpoint;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setSixSceneTouchPanelWithScreen(boolean sixSceneTouchPanelWithScreen) {
        isSixSceneTouchPanelWithScreen = sixSceneTouchPanelWithScreen;
    }

    public void setSixSceneTouchPanelWithScreenButOnlyHasFourScene(boolean sixSceneTouchPanelWithScreenButOnlyHasFourScene) {
        isSixSceneTouchPanelWithScreenButOnlyHasFourScene = sixSceneTouchPanelWithScreenButOnlyHasFourScene;
    }

    public void setTouchPanelType(boolean touchPanelType) {
        isTouchPanelType = touchPanelType;
    }

    /**
     * Returns the live list, which starts empty; neither this getter nor the setter checks how
     * many entries it holds.
     */
    public ArrayList<BindGreenPanel> getBindGreenPanelList() {
        return bindGreenPanelList;
    }

    public void setBindGreenPanelList(ArrayList<BindGreenPanel> bindGreenPanelList) {
        this.bindGreenPanelList = bindGreenPanelList;
    }
}
