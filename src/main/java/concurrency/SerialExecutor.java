/*
 * Runs tasks strictly one after another on a wrapped executor: execute queues a task and starts
 * the chain only when idle, and each finished task triggers the next, so at most one task runs at
 * a time.
 */
package concurrency;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in the order given, on the executor that it wraps. */
public final class SerialExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(task);
        if (!running) {
            runNext();
        }
    }

    private synchronized void runNext() {
        Runnable task = tasks.poll();
        // Running stays true from dispatch until a poll finds the queue empty, so execute starts
        // the chain only when nothing is running.
        running = task != null;
        if (task != null) {
            executor.execute(() -> {
                try {
                    task.run();
                } finally {
                    // In finally, so a task that throws still hands over to the next one.
                    runNext();
                }
            });
        }
    }
}
