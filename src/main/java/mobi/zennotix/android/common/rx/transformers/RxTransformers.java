package mobi.zennotix.android.common.rx.transformers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Transformers shared by the app's Rx requests.
 */
public final class RxTransformers {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs on the main thread. */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    private RxTransformers() {
    }

    /**
     * Does the work on the io scheduler and hands the results to the main thread.
     */
    public static class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
        }
    }
}
