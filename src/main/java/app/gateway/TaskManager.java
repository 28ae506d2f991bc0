package app.gateway;

import app.ble.base.Packet;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import app.source.CommandSource;

/**
 * The command queue. The facade's enqueueCommand puts packets in pendingCommands (sent and resent
 * by UdpSendWorker until acknowledged or out of retries) or in the scene, offline and DALI lists,
 * which the timer pumps move into sentCommands (sent once). Tracking calls go to policy.
 */
public class TaskManager implements TaskQueue {
    public static volatile TaskManager instance;
    /**
     * Decides which pending packets are still worth sending and tracks the unacknowledged ones.
     * MyApplication sets it as dispatcher.
     */
    public TaskQueue policy = new TaskRegistry();
    /**
     * Packets sent once by UdpSendWorker (pollReady). The timer pumps move the scene, offline and
     * DALI packets here. MyApplication sets it as runningTasks.
     */
    public LinkedList<Packet> sentCommands = new LinkedList<>();
    /**
     * Packets UdpSendWorker sends and resends until acknowledged or out of retries
     * (pollPending). The facade's enqueueCommand adds here. MyApplication sets it as waitingTasks.
     */
    public LinkedList<Packet> pendingCommands = new LinkedList<>();
    /** Guards sceneCommands. */
    public final Object sceneLock = new Object();
    /** Guards pendingCommands. */
    public final Object queueLock = new Object();
    /** Guards sentCommands. */
    public final Object readyLock = new Object();
    public Timer timer = null;
    public CommandSource mode = CommandSource.UNKNOWN;
    public final LinkedList<Packet> sceneCommands = new LinkedList<>();
    /** Packets of offline devices, moved on by the tick pump (the tickPeriod of startTimers). */
    public final LinkedList<Packet> offlineCommands = new LinkedList<>();
    /** DALI packets, moved on once a second. */
    public final LinkedList<Packet> daliCommands = new LinkedList<>();

    public LinkedList<Packet> getWaitingTasks() {
        return pendingCommands;
    }

    public void setWaitingTasks(LinkedList<Packet> list) {
        synchronized (queueLock) {
            pendingCommands = list;
        }
    }

    public LinkedList<Packet> getRunningTasks() {
        return sentCommands;
    }

    public void setRunningTasks(LinkedList<Packet> list) {
        synchronized (readyLock) {
            sentCommands = list;
        }
    }

    public TaskQueue getDispatcher() {
        return policy;
    }

    public void setDispatcher(TaskQueue dispatcher) {
        policy = dispatcher;
    }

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
    public boolean canSend(Packet packet) {
        return policy.canSend(packet);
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

    public void enqueue(Packet packet) {
        try {
            synchronized (queueLock) {
                pendingCommands.add(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Packet pollPending() {
        Packet item;
        synchronized (queueLock) {
            try {
                item = pendingCommands.poll();
            } catch (Exception e) {
                return null;
            }
        }
        return item;
    }

    /**
     * Takes readyLock, the same lock the timer pumps hold while adding to sentCommands.
     */
    public Packet pollReady() {
        try {
            synchronized (readyLock) {
                return sentCommands.poll();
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
                synchronized (sceneLock) {
                    // A scene run stops its own timer once its queue is drained
                    if (sceneCommands.isEmpty() && mode == CommandSource.SCENE && timer != null) {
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
                        item = sceneCommands.poll();
                    } catch (Exception e) {
                    }
                }
                if (item != null) {
                    synchronized (readyLock) {
                        sentCommands.add(item);
                    }
                }
            }
        };

        final TimerTask pumpTicks = new TimerTask() {
            @Override
            public void run() {
                Packet item = null;
                try {
                    item = offlineCommands.poll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    synchronized (readyLock) {
                        sentCommands.add(item);
                    }
                }
            }
        };

        final TimerTask pumpIdle = new TimerTask() {
            @Override
            public void run() {
                Packet item = null;
                try {
                    item = daliCommands.poll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    synchronized (readyLock) {
                        sentCommands.add(item);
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
