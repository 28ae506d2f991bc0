/*
 * Narrows Callable<T> by redeclaring call with no throws clause, so implementations may throw only
 * unchecked exceptions and callers need no try-catch.
 */
package app.task;

import java.util.concurrent.Callable;

/**
 * A background load run by an RxJava callable observable: {@link #call()} runs on the io
 * scheduler and its return value is emitted to the observer.
 */
public interface TaskCallable<T> extends Callable<T> {
    @Override
    T call();
}
