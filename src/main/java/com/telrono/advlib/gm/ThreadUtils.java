/*
 * Runs background work on one shared cached pool, and hands UI work to the main looper.
 */
package com.telrono.advlib.gm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程工具：全部后台任务共用一个线程池，UI任务投递到主线程
 */
public class ThreadUtils {
    /**
     * Grows threads as needed and reuses idle ones. It is never shut down here.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        // Makes a new Handler on each call. Under Robolectric, the runnable only runs once the
        // main looper idles.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
