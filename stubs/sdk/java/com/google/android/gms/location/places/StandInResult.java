// Stand-in for the old Places API of Play services (no longer served): a result that is ready at once.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

final class StandInResult<R extends Result> extends PendingResult<R> {
    private final R result;
    private boolean canceled;

    StandInResult(R result) {
        this.result = result;
    }

    @Override
    public R await() {
        return result;
    }

    @Override
    public R await(long time, TimeUnit unit) {
        return result;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** The callback runs on the main thread after the caller's turn, unless canceled before. */
    @Override
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
