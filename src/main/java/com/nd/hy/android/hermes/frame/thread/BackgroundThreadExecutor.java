/*
 * Fixed pool of maxThreads threads. Tasks beyond that count wait in an unbounded queue instead of
 * being rejected, and idle threads are never timed out. Each thread drops itself to background
 * priority before it runs the pool's work.
 */
package com.nd.hy.android.hermes.frame.thread;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fixed-size pool of background-priority threads named namePrefix + number.
 */
public class BackgroundThreadExecutor extends ThreadPoolExecutor {

    public BackgroundThreadExecutor(int maxThreads, final String namePrefix) {
        super(maxThreads, maxThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    // The counter starts at 1 and belongs to this executor, so threads are named
                    // namePrefix1, namePrefix2 and so on.
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(final Runnable r) {
                        return new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The priority is set inside the new thread, because the call
                                // without a thread id applies to the calling thread.
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                r.run();
                            }
                        }, namePrefix + mCount.getAndIncrement());
                    }
                });
    }
}
