/*
 * Each execute hands one job to a shared pool thread, which walks the task through its steps and
 * blocks on every UI callback until the main thread has run it, so the steps never overlap and
 * keep their order. An exception from onPreExecute, call or onSuccess goes to onException, and
 * onFinally follows either way.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs call() on a background thread. onPreExecute() runs on the UI thread before it; onSuccess()
 * or onException(), then onFinally(), run on the UI thread after it.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    /**
     * Creates threads as needed and reuses idle ones, so there is no limit on how many tasks run
     * at once.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public abstract ResultT call() throws Exception;

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        Ln.e(e);
    }

    protected void onFinally() throws RuntimeException {
    }

    public void execute() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiAndWait(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            onPreExecute();
                            return null;
                        }
                    });
                    // Starts only after onPreExecute has returned; if it threw, call is skipped
                    // and onException gets its exception.
                    final ResultT result = SafeAsyncTask.this.call();
                    runOnUiAndWait(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            onSuccess(result);
                            return null;
                        }
                    });
                } catch (final Exception e) {
                    // An exception from onException is logged and dropped, so onFinally still
                    // runs.
                    try {
                        runOnUiAndWait(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                onException(e);
                                return null;
                            }
                        });
                    } catch (Exception inner) {
                        Ln.e(inner);
                    }
                } finally {
                    try {
                        runOnUiAndWait(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                onFinally();
                                return null;
                            }
                        });
                    } catch (Exception inner) {
                        Ln.e(inner);
                    }
                }
            }
        });
    }

    private static void runOnUiAndWait(Callable<Void> callable) throws Exception {
        FutureTask<Void> task = new FutureTask<>(callable);
        // A FutureTask is Runnable, so the main looper runs it; get blocks this pool thread until
        // then.
        sHandler.post(task);
        try {
            task.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // Unwraps the callback's exception so onException sees the original; an Error is
            // wrapped in a RuntimeException and so also reaches onException.
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
