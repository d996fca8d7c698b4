/*
 * Holds one shared Rx scheduler backed by a static background executor, so every caller of
 * getIoScheduler queues work on the same thread pool.
 */
package com.nd.hy.android.commune.data.common;

import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;

import java.util.concurrent.ExecutorService;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 线程调度器
 */
public class SchedulerFactory {


    private static final int MAX_THREAD_NUM = 3;

    private static ExecutorService sExecutors = new BackgroundThreadExecutor(MAX_THREAD_NUM,"SchedulerFactory IO - ");


    private static Scheduler sIoScheduler = Schedulers.from(sExecutors);

    public static Scheduler getIoScheduler(){
        return sIoScheduler;
    }

}
