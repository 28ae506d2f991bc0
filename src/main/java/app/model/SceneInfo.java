/*
 * Holds one scene's data: owning account and gateway, an app index and an in-gateway index, a
 * name, an image path, a checked flag, a bind number and a remote-online flag. Fields are private
 * and each accessor stores or returns the value as given.
 */
package app.model;

import java.io.Serializable;

/**
 * 说明：场景信息
 */
public class SceneInfo implements Serializable {
    private int accountInfoIndex = 0;
    private int gatewayInfoIndex = 0;
    /**
     * Separate from sceneInGatewayIndex; the two indexes are set independently and nothing here
     * keeps them related.
     */
    private int sceneInfoIndex = 0;
    private int sceneInGatewayIndex = 0;
    private String sceneName = "";
    private String sceneImagePath = "";
    private boolean isChecked = false;
    /**
     * Starts at -1 while every other int here starts at 0, so a scene whose bind number was never
     * set can be told apart from one set to 0.
     */
    private int beBindNumber = -1;
    private boolean isGatewayRemoteOnline = false;


    /**
     * Leaves the defaults in place: empty strings rather than null, false flags and zero indexes
     * apart from beBindNumber.
     */
    public SceneInfo() {
    }

    public int getAccountInfoIndex() {
        return accountInfoIndex;
    }

    public int getBeBindNumber() {
        return beBindNumber;
    }

    public int getGatewayInfoIndex() {
        return gatewayInfoIndex;
    }

    public String getSceneImagePath() {
        return sceneImagePath;
    }

    public int getSceneInGatewayIndex() {
        return sceneInGatewayIndex;
    }

    public int getSceneInfoIndex() {
        return sceneInfoIndex;
    }

    public String getSceneName() {
        return sceneName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isGatewayRemoteOnline() {
        return isGatewayRemoteOnline;
    }

    public void setAccountInfoIndex(int accountInfoIndex) {
        this.accountInfoIndex = accountInfoIndex;
    }

    public void setBeBindNumber(int beBindNumber) {
        this.beBindNumber = beBindNumber;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGatewayInfoIndex(int gatewayInfoIndex) {
        this.gatewayInfoIndex = gatewayInfoIndex;
    }

    public void setGatewayRemoteOnline(boolean isGatewayRemoteOnline) {
        this.isGatewayRemoteOnline = isGatewayRemoteOnline;
    }

    public void setSceneImagePath(String sceneImagePath) {
        this.sceneImagePath = sceneImagePath;
    }

    public void setSceneInGatewayIndex(int sceneInGatewayIndex) {
        this.sceneInGatewayIndex = sceneInGatewayIndex;
    }

    public void setSceneInfoIndex(int sceneInfoIndex) {
        this.sceneInfoIndex = sceneInfoIndex;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
