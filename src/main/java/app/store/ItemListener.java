/*
 * Declares callbacks that each take a DeviceInfo card plus integer arguments; no implementation or
 * call order is defined here.
 */
package app.store;

import app.model3.DeviceInfo;

public interface ItemListener {
    void onCardDropped(DeviceInfo card, int x, int y);

    void onCardPlaced(DeviceInfo card, int from, int to, int anchor);

    void onCardFlipped(DeviceInfo card, int points);

    void onCardScored(DeviceInfo card, int delta, int source, int error);

    void onCardMoved(DeviceInfo card, int from, int to);
}
