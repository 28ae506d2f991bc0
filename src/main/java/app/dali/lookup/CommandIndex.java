package app.dali.lookup;

import app.energy.ui.Helpers;
import enums.EnumIndex;

public final class CommandIndex {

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
