package app.model;

/**
 * Plain settings holder; every field is public and unchecked.
 */
public class TransferConfig {

    /**
     * 50000 ms is 50 seconds.
     */
    public int timeoutMs = 50000;
    public boolean enableRetry = false;
    public boolean enableEncryption = false;
    public boolean enableCompression = false;
    public int heartbeatSeconds = 30;
    public int retryCount = 0;
    public int threadCount = 4;
    public boolean enableLogging = false;
    public boolean enableSsl = false;

    public int qualityPercent = 90;
    /**
     * 3000 ms is 3 seconds.
     */
    public int intervalMs = 3000;
    public int priority = 1;
    public boolean enableCache = false;
    public boolean enableDebug = false;

    // Group sensor parameters that ControllerModule.setGroupParams sends and getTransferSource
    // reads back.
    /** Report period in ms (setGroupParams accepts 10000 to 100000). */
    public int infoPeriod = 0;
    /** Heartbeat period (0 to 5000); sent only when heartbeatEnabled. */
    public int heartbeatPeriod = 0;
    public boolean heartbeatEnabled = false;
    /** Gap time, 0 to 30 (private attribute 0x0017). */
    public int gapTime = 0;
    /** Private attribute 0x0002. */
    public boolean attr2Enabled = false;
    /** Private attribute 0x0016. */
    public boolean attr22Enabled = false;
    /** Private attribute 0x0022. */
    public int attr34Value = 0;
    /** Private attribute 0x0023. */
    public boolean attr35Enabled = false;
    public boolean sslControl = false;
    public int sslMode = 0;
    public int sslOption = 0;
    public int sslValue = 0;
    public boolean reportCache = false;
    public boolean reportCacheMode = false;
    /** Sensor control time after which the group recovers, read from parameter bytes 4 and 5. */
    public int autoRecoverSensorControlTime = 0;
}
