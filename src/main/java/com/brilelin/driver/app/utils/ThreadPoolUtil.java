/*
 * Shares one two-thread scheduled executor among all periodic tasks. It is created on first use or
 * after stop, and each task is wrapped so that a thrown exception does not cancel its later runs.
 * stop discards the executor and drops every schedule at once. Both methods synchronize on the
 * class, so creating and stopping the executor cannot interleave.
 */
package com.brilelin.driver.app.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务线程池：scheduleAtFixedRate 加入的周期任务由 stop() 全部结束
 */
public class ThreadPoolUtil {

    private static ScheduledExecutorService scheduledExecutor;

    public static synchronized ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay,
                                                                      long period, TimeUnit unit) {
        // Rebuilt when null or shut down, because a shut-down executor rejects new tasks.
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = Executors.newScheduledThreadPool(2);
        }
        return scheduledExecutor.scheduleAtFixedRate(new SafeRunnable(command), initialDelay, period, unit);
    }

    /**
     * 停止所有定时任务
     */
    public static synchronized void stop() {
        if (scheduledExecutor != null) {
            // shutdownNow interrupts tasks that are running and removes queued ones. Setting the
            // field to null makes the next schedule call start a fresh pool.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * 单次执行抛出的异常不终止后续周期
     */
    private static class SafeRunnable implements Runnable {
        private final Runnable runnable;

        SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
