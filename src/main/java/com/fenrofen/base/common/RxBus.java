/*
 * A single process-wide bus over one PublishSubject. post delivers only to current subscribers.
 * postSticky also stores the latest event of its exact class, and toObservableSticky emits that
 * stored event before the live stream.
 */
package com.fenrofen.base.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Event bus: plain events reach current subscribers; sticky ones also the next subscriber of their type. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets post be called from several threads without breaking the subject's
     * one-at-a-time delivery.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        // Keyed by runtime class, so a later sticky event of the same class replaces the earlier
        // one. An event of a subclass is not found when asking for its parent type.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    public <T> Observable<T> toObservableSticky(Class<T> type) {
        // The stored event is read when the observable is built, not at subscribe time, so a
        // sticky post made in between is not replayed.
        Object event = stickyEvents.get(type);
        Observable<T> events = toObservable(type);
        return event == null ? events : events.startWith(type.cast(event));
    }
}
