/*
 * A plain bean for one panel button's binding. The no-argument constructor leaves every field 0,
 * and the fields are read and set only through their getters and setters. It implements
 * Serializable, so an instance can be written whole with Java serialization.
 */
package model;

import java.io.Serializable;

/**
 * One button of a green-power six-button panel and what it is bound to. relationType 1 binds the
 * button to a scene; any other relationType binds it to the device deviceInfoIndex, with
 * functionType saying what the button does (0 none, 11 brightness, 12 colour temperature, ...)
 * and value the level it sets.
 */
public class BindGreenPanel implements Serializable {
    private int btnNum;
    private int deviceInfoIndex;
    /**
     * The binding is a scene only when this is 1, so the default 0 makes a new instance a device
     * binding.
     */
    private int relationType;
    /**
     * The default 0 means the button does nothing until a function is set.
     */
    private int functionType;
    private int value;

    public BindGreenPanel() {
    }

    public int getBtnNum() {
        return btnNum;
    }

    public void setBtnNum(int btnNum) {
        this.btnNum = btnNum;
    }

    public int getDeviceInfoIndex() {
        return deviceInfoIndex;
    }

    public void setDeviceInfoIndex(int deviceInfoIndex) {
        this.deviceInfoIndex = deviceInfoIndex;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
