package app.rx;

import b5.b_2;
import b5.c_2;
import b5.e_2;

public final class ErrorReporter {
    /**
     * A null throwable is replaced by the result of k5.a_2.a, so a Throwable is always reported.
     */
    public static void reportError(Throwable t) {
        if (t == null) {
            t = k5.a_2.a("onError called with a null Throwable.");
        } else {
            // Only the listed types pass through unchanged; any other throwable is wrapped in e_2
            // before it is reported.
            boolean isRuntimeException = t instanceof c_2 || t instanceof b_2 || t instanceof IllegalStateException || t instanceof NullPointerException || t instanceof IllegalArgumentException || t instanceof b5.a_2;
            if (!isRuntimeException) {
                t = new e_2(t);
            }
        }
        t.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler is
        // set, so delivery does not depend on one being installed.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, t);
    }
}
