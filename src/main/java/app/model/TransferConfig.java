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
}
