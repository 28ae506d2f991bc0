package app.gateway;

import app.ble.base.Packet;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import app.source.CommandSource;

/**
 * Moves packets from the scene, tick and idle queues into ready on a timer, and passes tracking
 * calls to policy.
 */
public class TaskManager implements TaskQueue {
    public static volatile TaskManager instance;
    public TaskQueue policy;
    public LinkedList<Packet> ready;
    public LinkedList<Packet> pending;
    public final Object lockPending = new Object();
    public final Object lockQueue = new Object();
    public final Object lockReady = new Object();
    public Timer timer = null;
    public CommandSource mode = CommandSource.UNKNOWN;
    public final LinkedList<Packet> scenePending = new LinkedList<>();
    public final LinkedList<Packet> tickPending = new LinkedList<>();
    public final LinkedList<Packet> idlePending = new LinkedList<>();

    public static TaskManager getInstance() {
        // Double-checked locking. It relies on instance being volatile so no thread sees a
        // half-built manager.
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean shouldSkip(Packet packet) {
        return policy.shouldSkip(packet);
    }

    @Override
    public void track(Packet packet) {
        policy.track(packet);
    }

    @Override
    public void untrack(Packet packet) {
        policy.untrack(packet);
    }

    @Override
    public boolean isTracked(Packet packet) {
        return policy.isTracked(packet);
    }

    public synchronized void enqueue(Packet packet) {
        try {
            pending.add(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Packet pollPending() {
        Packet item;
        synchronized (lockQueue) {
            try {
                item = pending.poll();
            } catch (Exception e) {
                return null;
            }
        }
        return item;
    }

    /**
     * Takes lockReady, the same lock the timer pumps hold while adding to ready.
     */
    public Packet pollReady() {
        try {
            synchronized (lockReady) {
                return ready.poll();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * pendingPeriod must be positive, because Timer.schedule throws IllegalArgumentException for a
     * period of zero or less.
     */
    public void startTimers(final long pendingPeriod, final long tickPeriod, CommandSource commandSource) {
        mode = commandSource;
        timer = new Timer();

        final TimerTask pumpPending = new TimerTask() {
            @Override
            public void run() {
                Packet item = null;
                synchronized (lockPending) {
                    // A scene run stops its own timer once its queue is drained
                    if (scenePending.isEmpty() && mode == CommandSource.SCENE && timer != null) {
                        // All three pumps share this timer, so cancelling in scene mode also stops
                        // the idle and tick pumps.
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        // Resetting mode keeps later runs from cancelling a timer that has already
                        // been cleared.
                        mode = CommandSource.UNKNOWN;
                    }
                    try {
                        item = scenePending.poll();
                    } catch (Exception e) {
                    }
                }
                if (item != null) {
                    synchronized (lockReady) {
                        ready.add(item);
                    }
                }
            }
        };

        final TimerTask pumpTicks = new TimerTask() {
            @Override
            public void run() {
                Packet item = null;
                try {
                    item = tickPending.poll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    synchronized (lockReady) {
                        ready.add(item);
                    }
                }
            }
        };

        final TimerTask pumpIdle = new TimerTask() {
            @Override
            public void run() {
                Packet item = null;
                try {
                    item = idlePending.poll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    synchronized (lockReady) {
                        ready.add(item);
                    }
                }
            }
        };

        // The scene pump starts after 1 s. The idle pump (every 1 s) and the tick pump (starting
        // at 1.5 s) run only when tickPeriod is above 0.
        timer.schedule(pumpPending, 1000L, pendingPeriod);
        if (tickPeriod > 0) {
            timer.schedule(pumpIdle, 1000L, 1000L);
            timer.schedule(pumpTicks, 1500L, tickPeriod);
        }
    }
}
