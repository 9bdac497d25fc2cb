/*
 * Adapts RxJava's Observer to separately supplied callbacks, with defaults that ignore items and
 * completion and print errors. Each callback runs inside a try block, so an exception it throws is
 * printed instead of reaching the stream. onSubscribe keeps no Disposable, so this subscriber
 * cannot dispose of its own subscription.
 */
package com.galmetra.network;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxActionSubscriber<T> implements Observer<T> {

    /**
     * Public and mutable, so callbacks can be replaced after construction; each constructor
     * overwrites only the defaults it is given.
     */
    public Consumer<? super T> nextConsumer = t -> {};
    public Consumer<Throwable> errorConsumer = Throwable::printStackTrace;
    public Action completeAction = () -> {};

    public RxActionSubscriber() {
        super();
    }

    public RxActionSubscriber(@NonNull Consumer<? super T> nextConsumer) {
        this.nextConsumer = nextConsumer;
    }

    public RxActionSubscriber(@NonNull Consumer<? super T> nextConsumer, @NonNull Consumer<Throwable> errorConsumer) {
        this.nextConsumer = nextConsumer;
        this.errorConsumer = errorConsumer;
    }

    public RxActionSubscriber(@NonNull Consumer<? super T> nextConsumer, @NonNull Consumer<Throwable> errorConsumer, @NonNull Action completeAction) {
        this.nextConsumer = nextConsumer;
        this.errorConsumer = errorConsumer;
        this.completeAction = completeAction;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
        try {
            nextConsumer.accept(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            errorConsumer.accept(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        try {
            completeAction.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
