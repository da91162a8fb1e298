// Stand-in for androidx.work:work-rxjava2's RxWorker (not in this build): the work is a Single, run off the main thread.
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A worker whose work is the Single of {@link #createWork()}: it is subscribed on the worker's
 * background executor when the work starts, its value is the work's result, an error fails the
 * work, and stopping the work disposes the subscription.
 */
public abstract class RxWorker extends ListenableWorker {

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<ListenableWorker.Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // The scheduler is always the background executor here; RxWorker in work-rxjava2 takes
            // it from an overridable getBackgroundScheduler().
            Disposable subscription = createWork()
                    .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                    .subscribe(completer::set, completer::setException);
            completer.addCancellationListener(subscription::dispose, Runnable::run);
            return "RxWorker " + getClass().getSimpleName();
        });
    }
}
