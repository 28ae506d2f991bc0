/*
 * Holds one scene row of a gateway as a Serializable bean with default values: indexes 0, slot 0
 * and a name of 24 zero bytes. Getters and setters only pass references, so the name array is
 * shared with callers. getDisplayName turns those bytes into text on each call, so it always shows
 * their current content.
 */
package app.model3;

import app.device.FormatHelper;

import java.io.Serializable;

/**
 * A scene of a gateway as stored per gateway: its row id, the gateway and account it belongs to,
 * its slot in the gateway and its 24-byte name.
 */
public class Scene implements Serializable {
    private int sceneInfoIndex = 0;
    private int gatewayInfoIndex = 0;
    /** The account the row belongs to. */
    private int accountInfoIndex = 0;
    private byte sceneInGatewayIndex = 0;
    /**
     * setSceneName keeps the caller's array as it is, so its length is whatever the caller passes.
     * Writes to the array returned by getSceneName change this scene.
     */
    private byte[] sceneName = new byte[24];

    public Scene() {
    }

    public int getSceneInfoIndex() {
        return sceneInfoIndex;
    }

    public void setSceneInfoIndex(int sceneInfoIndex) {
        this.sceneInfoIndex = sceneInfoIndex;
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

    public byte getSceneInGatewayIndex() {
        return sceneInGatewayIndex;
    }

    public void setSceneInGatewayIndex(byte sceneInGatewayIndex) {
        this.sceneInGatewayIndex = sceneInGatewayIndex;
    }

    public byte[] getSceneName() {
        return sceneName;
    }

    public void setSceneName(byte[] sceneName) {
        this.sceneName = sceneName;
    }

    /** The name shown in lists: the scene name as text. */
    public String getDisplayName() {
        return FormatHelper.formatName(sceneName);
    }


    /** Whether the gateway this row came from is reached remotely (set when rows are looked up by name). */
    private boolean isGatewayRemoteOnline = false;

    /**
     * False by default and not a constructor value; as a plain field it is serialized with the
     * row.
     */
    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }
}
