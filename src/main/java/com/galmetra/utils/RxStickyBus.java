/*
 * Event bus over one PublishSubject. post reaches current subscribers only, while postSticky also
 * stores the event so that observeSticky can replay the stored event to later subscribers. Sticky
 * entries are keyed by class name for plain objects and by tag for StickyEvent. They stay until
 * removeSticky or clearSticky, and every access to the map is also synchronized on the map.
 */
package com.galmetra.utils;

import com.galmetra.event.StickyEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxStickyBus {

    public static volatile RxStickyBus instance = null;
    /**
     * A PublishSubject keeps no history, so replay comes only from stickyEvents.
     */
    public final Subject<Object> subject;
    public Map<String, Object> stickyEvents;

    /**
     * Double-checked lazy singleton; because instance is volatile, the unlocked first read sees a
     * fully constructed bus.
     */
    public static RxStickyBus getInstance() {
        if (instance == null) {
            synchronized (RxStickyBus.class) {
                if (instance == null) {
                    instance = new RxStickyBus();
                }
            }
        }
        return instance;
    }

    public RxStickyBus() {
        subject = PublishSubject.create();
        stickyEvents = new ConcurrentHashMap<>();
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> observeSticky(final Class<T> eventType) {
        // ofType also passes events whose class is a subclass of eventType.
        Observable<T> observable = observe(eventType);
        synchronized (stickyEvents) {
            Object event = stickyEvents.get(eventType.getName());
            if (event != null) {
                // The stored event is captured at this call, not at subscribe time. The merged
                // source emits it once on each subscription and never completes.
                observable = observable.mergeWith(Observable.create(emitter -> emitter.onNext(eventType.cast(event))));
            }
        }
        return observable;
    }

    /**
     * 带标签的粘性事件
     */
    public void postSticky(StickyEvent event) {
        // Which postSticky overload runs depends on the static type of the argument: a StickyEvent
        // held in an Object variable is stored under its class name, not its tag.
        synchronized (stickyEvents) {
            stickyEvents.put(event.tag, event);
        }
        post(event);
    }


    public <T> Observable<T> observe(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /**
     * 带标签的粘性事件
     * @param tag 事件标签
     */
    public <T> Observable<T> observeSticky(final Class<T> eventType, final String tag) {
        Observable<T> observable = observe(eventType);
        synchronized (stickyEvents) {
            Object event = stickyEvents.get(tag);
            if (event != null) {
                observable = observable.mergeWith(Observable.create(emitter -> emitter.onNext(eventType.cast(event))));
            }
        }
        return observable;
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // A later sticky event of the same class replaces the earlier one.
            stickyEvents.put(event.getClass().getName(), event);
        }
        post(event);
    }

    public <T> T removeSticky(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Returns null if no event of that class is stored.
            return eventType.cast(stickyEvents.remove(eventType.getName()));
        }
    }

    public void removeSticky(String tag) {
        synchronized (stickyEvents) {
            stickyEvents.remove(tag);
        }
    }

    public void clearSticky() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }
}
