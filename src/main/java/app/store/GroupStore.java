/*
 * Declares, with no implementation, a transfer contract over DeviceInfo cards and Gateway sources.
 * It covers picking a transfer type for a card list, finding source and candidate cards, and
 * checking targets. It then covers starting, feeding byte data to, finishing and cancelling a
 * transfer.
 */
package app.store;

import app.model.TransferConfig;
import app.model3.DeviceInfo;
import app.model3.Gateway;

import java.util.ArrayList;

public interface GroupStore {
    byte transferType(ArrayList<DeviceInfo> cards);

    ArrayList<DeviceInfo> getTransferCards(DeviceInfo card);

    TransferConfig getTransferSource(DeviceInfo card);

    boolean canTransferTo(DeviceInfo card, TransferConfig target);

    int startTransfer(Gateway source, DeviceInfo card, String targetId, byte action, ArrayList<DeviceInfo> cards);

    void applyTransferData(Gateway source, byte[] payload);

    void finishTransfer(Gateway card, DeviceInfo shared, int normal, ArrayList<DeviceInfo> target);

    boolean canTransfer(int x, int drawable, int y);

    void cancelTransfer(DeviceInfo channel);
}
