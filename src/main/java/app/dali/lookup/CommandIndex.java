package app.dali.lookup;

import app.energy.ui.Helpers;
import enums.EnumIndex;

public final class CommandIndex {

    // Login results, posted as LoginStateEvent(stateCode) by app.gateway.DeviceCommandHandler and
    // read by LoginActivity.onLoginStateEvent.
    public static final int LOGIN_SUCCESS = 1;
    public static final int REMOTE_GATEWAY_OFFLINE = 2;
    public static final int LOGIN_ACCOUNT_OR_PASSWORD_ERROR = 3;
    public static final int ACCOUNT_NOT_FOUND = 4;
    public static final int LOGIN_FAIL = 5;

    // Switch table: maps each value's position to its case number
    public static final int[] indexTable = new int[Helpers.values().length];

    static {
        indexTable[EnumIndex.ordinalOf(5)] = 1;
        indexTable[EnumIndex.ordinalOf(2)] = 2;
        indexTable[EnumIndex.ordinalOf(3)] = 3;
        indexTable[EnumIndex.ordinalOf(4)] = 4;
        indexTable[EnumIndex.ordinalOf(1)] = 5;
    }
}
