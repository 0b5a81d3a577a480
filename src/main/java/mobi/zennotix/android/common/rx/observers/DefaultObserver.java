package mobi.zennotix.android.common.rx.observers;

import rx.Observer;

import mobi.zennotix.android.common.utils.Logger;

/**
 * An Observer that needs only onNext: completion is ignored and an error is logged. A
 * subscriber that wants nothing back leaves onNext out too.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("DefaultObserver", String.valueOf(e.getMessage()), e);
    }
}
