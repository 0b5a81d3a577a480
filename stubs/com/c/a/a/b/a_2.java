package com.c.a.a.b;

import com.c.a.c_2;

import rx.Observable;
import rx.Subscriber;

/**
 * Stand-in for the app-state library's subscription: a subscriber of the monitor's observable
 * receives each later state change.
 */
public class a_2 implements Observable.OnSubscribe<com.c.a.a_2> {

    private final c_2 monitor;

    public a_2(final c_2 monitor) {
        this.monitor = monitor;
    }

    @Override
    public void call(final Subscriber<? super com.c.a.a_2> subscriber) {
        monitor.subscribers.add(subscriber);
    }
}
