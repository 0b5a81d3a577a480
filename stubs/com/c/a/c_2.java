package com.c.a;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Stand-in for the app-state library's monitor (minified, not served): a is its recognizer, b the
 * listener that the recognizer is given, d the application, e the observable of states that its
 * user creates once. b hands each state to the observable's subscribers.
 */
public class c_2 {

    public final com.c.a.a.a_2 a = new com.c.a.a.a_2();
    public final b_2 b;
    public final Application d;
    public Observable<a_2> e;
    public final List<Subscriber<? super a_2>> subscribers = new CopyOnWriteArrayList<>();

    public c_2(final Application application) {
        this.d = application;
        this.b = new b_2() {
            @Override
            public void a(final a_2 state) {
                for (final Subscriber<? super a_2> subscriber : subscribers) {
                    if (subscriber.isUnsubscribed()) {
                        subscribers.remove(subscriber);
                    } else {
                        subscriber.onNext(state);
                    }
                }
            }
        };
    }
}
