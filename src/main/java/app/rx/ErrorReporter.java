package app.rx;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

public final class ErrorReporter {
    /**
     * A null throwable is replaced by a NullPointerException, so a Throwable is always reported.
     */
    public static void reportError(Throwable t) {
        if (t == null) {
            t = new NullPointerException("onError called with a null Throwable.");
        } else {
            // Only the listed types pass through unchanged; any other throwable is wrapped in UndeliverableException
            // before it is reported.
            boolean isRuntimeException = t instanceof MissingBackpressureException || t instanceof OnErrorNotImplementedException || t instanceof IllegalStateException || t instanceof NullPointerException || t instanceof IllegalArgumentException || t instanceof CompositeException;
            if (!isRuntimeException) {
                t = new UndeliverableException(t);
            }
        }
        t.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler is
        // set, so delivery does not depend on one being installed.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, t);
    }
}
