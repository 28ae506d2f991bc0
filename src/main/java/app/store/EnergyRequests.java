package app.store;

import app.model3.DeviceInfo;

/**
 * pileSize and pileIndex are the only queries; the other methods are notifications.
 */
public interface EnergyRequests {
    void onPileCard(DeviceInfo card, int position);

    void onPileMove(DeviceInfo card, int fromIndex, int toIndex);

    void onPileClear();

    int pileSize(int pileIndex);

    int pileIndex(int x, int y);
}
