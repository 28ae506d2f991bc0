package app.observer;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a background load (a {@link app.task.TaskCallable} run on the io scheduler):
 * subclasses implement onNext, onError and onComplete. Being a {@link DisposableObserver}, it is
 * added to the screen's CompositeDisposable and disposed when the screen goes away.
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> {
}
