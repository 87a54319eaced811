/*
 * Runs map work on one shared background thread, one task at a time, in the order the tasks were
 * submitted.
 */
package anda.travel.passenger.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for map work (district boundaries), run in submission order.
 */
public final class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * The thread is a daemon so it does not keep the process alive. With one thread, tasks never
     * overlap and each sees the effects of earlier tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "background-executor");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
