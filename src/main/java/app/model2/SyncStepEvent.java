/*
 * Immutable: the step is fixed at construction and read through a public final field.
 */
package app.model2;

/**
 * Posted by the facade while it copies data to a gateway step by step: devices, bindings (3),
 * accounts (4), scenes (5), areas (6), schedules (7); 8 means the copy is finished.
 */
public class SyncStepEvent {
    public final int step;

    public SyncStepEvent(int step) {
        this.step = step;
    }
}
