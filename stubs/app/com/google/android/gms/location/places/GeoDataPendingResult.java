/*
 * Part of the stand-in for the old Places API (com.google.android.gms.location.places), which no
 * package registry serves any more. The PendingResult GeoDataApi hands back: the query starts on
 * its own thread as soon as the result is made; await() blocks for it, setResultCallback(...)
 * delivers it on the GoogleApiClient's looper (the main looper unless the client was given another).
 */
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class GeoDataPendingResult<R extends Result> extends PendingResult<R> {

    /** The work behind one result, and the result to give when it cannot finish. */
    interface Query<R> {
        R run();

        R failed(Status status);
    }

    private final Query<R> query;
    private final Handler handler;
    private final FutureTask<R> task;
    private ResultCallback<? super R> callback;
    private Runnable timeout;
    private volatile boolean canceled;

    GeoDataPendingResult(Looper looper, final Query<R> query) {
        this.query = query;
        this.handler = new Handler(looper);
        task = new FutureTask<R>(new Callable<R>() {
            @Override
            public R call() {
                return query.run();
            }
        }) {
            @Override
            protected void done() {
                deliver(null);
            }
        };
        new Thread(task, "GeoDataApi").start();
    }

    @Override
    public R await() {
        // Nothing here stops a call on the main thread, whereas Play services' await throws
        // IllegalStateException there. A call from the client's main looper therefore blocks it
        // until the query thread ends.
        try {
            return task.get();
        } catch (InterruptedException e) {
            return query.failed(Status.RESULT_INTERRUPTED);
        } catch (CancellationException e) {
            return query.failed(Status.RESULT_CANCELED);
        } catch (ExecutionException e) {
            return query.failed(new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e.getCause())));
        }
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            return task.get(time, unit);
        } catch (TimeoutException e) {
            return query.failed(Status.RESULT_TIMEOUT);
        } catch (InterruptedException e) {
            return query.failed(Status.RESULT_INTERRUPTED);
        } catch (CancellationException e) {
            return query.failed(Status.RESULT_CANCELED);
        } catch (ExecutionException e) {
            return query.failed(new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e.getCause())));
        }
    }

    /** Stops the query; a callback set on this result is then never called. */
    @Override
    public void cancel() {
        canceled = true;
        task.cancel(true);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> resultCallback) {
        synchronized (this) {
            callback = resultCallback;
        }
        if (task.isDone()) {
            deliver(null);
        }
    }

    /**
     * As setResultCallback(callback), but if no result has come within the time the callback gets a
     * failed result with status TIMEOUT instead, and the query is dropped.
     */
    @Override
    public void setResultCallback(ResultCallback<? super R> resultCallback, long time, TimeUnit unit) {
        synchronized (this) {
            callback = resultCallback;
            timeout = new Runnable() {
                @Override
                public void run() {
                    deliver(query.failed(Status.RESULT_TIMEOUT));
                    task.cancel(true);
                }
            };
            handler.postDelayed(timeout, unit.toMillis(time));
        }
        if (task.isDone()) {
            deliver(null);
        }
    }

    /**
     * Hands the result (the query's own when result is null) to the callback once, on the
     * client's looper.
     */
    private void deliver(R result) {
        final ResultCallback<? super R> target;
        synchronized (this) {
            target = callback;
            callback = null;
            if (timeout != null) {
                handler.removeCallbacks(timeout);
                timeout = null;
            }
        }
        if (target == null || canceled) {
            return;
        }
        final R value = result != null ? result : await();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    target.onResult(value);
                }
            }
        });
    }
}
