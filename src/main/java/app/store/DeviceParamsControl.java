/*
 * Declares the calls an implementer handles for one DeviceInfo at a time, each taking that card
 * first and then plain values, so the interface itself keeps no state and fixes no order of calls.
 * Many signatures put several ints or booleans side by side, where only their position tells the
 * arguments apart.
 */
package app.store;

import app.source.CommandSource;
import app.model3.DeviceInfo;

/**
 * Mostly void notifications, but isCardLocked, isCardFlippable, isCardVisible, isCardDragging and
 * hasCardLabel are queries that implementations must answer.
 */
public interface DeviceParamsControl {
    void onCardAlpha(DeviceInfo card, int alpha);

    void onCardBack(DeviceInfo card);

    void onCardSlot(DeviceInfo card, int slot);

    /**
     * The width, height and spacing ints come in that order after the vertical flag, so callers
     * and implementers must agree on it.
     */
    void onCardSpacing(DeviceInfo card, boolean vertical, int width, int height, int spacing);

    void onCardVisible(DeviceInfo card, boolean visible);

    void onCardShown(DeviceInfo card);

    void onCardDelay(DeviceInfo card, int delay);

    boolean isCardLocked(DeviceInfo card);

    void onCardEnd(DeviceInfo card);

    /**
     * The four ints run x, y, w, h after the from flag, so swapping two of them still compiles.
     */
    void onCardLayout(DeviceInfo card, boolean from, int x, int y, int w, int h);

    boolean isCardFlippable(DeviceInfo card);

    boolean isCardVisible(DeviceInfo card);

    boolean isCardDragging(DeviceInfo card);

    void onCardStyle(DeviceInfo card, CommandSource source);

    void onCardHighlight(DeviceInfo card, boolean active);

    void onCardTouch(DeviceInfo card);

    void onCardZ(DeviceInfo card, int z);

    void onCardRemoved(DeviceInfo card);

    void onCardStart(DeviceInfo card);

    /**
     * The four booleans run anchor, top, bottom, left; swapping two of them compiles silently.
     */
    void onCardGroup(DeviceInfo card, boolean anchor, boolean top, boolean bottom, boolean left);

    void onCardOffset(DeviceInfo card, int value);

    void onCardAdded(DeviceInfo card);

    /**
     * Seven booleans in a row; callers and implementers must keep this exact order, since a swap
     * still compiles.
     */
    void onCardFlags(DeviceInfo card, boolean flag, boolean touch, boolean active, boolean visible, boolean enabled, boolean accept, boolean drop);

    /**
     * Fifteen positional arguments with runs of adjacent ints and booleans; any reordering
     * compiles silently, so keep call sites and implementations in step.
     */
    void onCardAnimation(DeviceInfo card, boolean enabled, int delay, int flags, int duration, int step, int start, int x, int y, boolean move, boolean flip, int width, int height, int end, int repeat);

    void onCardIndex(DeviceInfo card, int color);

    /**
     * The three ints run index, value, flags.
     */
    void onCardResize(DeviceInfo card, int index, int value, int flags);

    /**
     * The three ints run type, target, duration.
     */
    void onCardAnimate(DeviceInfo card, int type, int target, int duration);

    void onCardFlip(DeviceInfo card, boolean enabled, boolean immediate);

    void onCardRank(DeviceInfo card, int suit);

    void onCardReset(DeviceInfo card);

    void onCardColor(DeviceInfo card, int value);

    void onCardSuit(DeviceInfo card, int code);

    /**
     * The state int comes first, then the booleans flip, touch and visible in that order.
     */
    void onCardState(DeviceInfo card, int state, boolean flip, boolean touch, boolean visible);

    /**
     * Position first, then size: x, y, width, height.
     */
    void onCardBounds(DeviceInfo card, int x, int y, int width, int height);

    void onCardSelected(DeviceInfo card, boolean drop);

    /**
     * Takes a byte rather than an int, unlike the other value callbacks.
     */
    void onCardCode(DeviceInfo card, byte value);

    boolean hasCardLabel(DeviceInfo card, String label);

    void onCardDepth(DeviceInfo card, int depth);

    void onCardClick(DeviceInfo card);

    void onCardRotation(DeviceInfo card, int delay);

    void onCardLevel(DeviceInfo card, int level);

    void onCardUpdated(DeviceInfo card);

    void onCardEnabled(DeviceInfo card, boolean enabled);
}
