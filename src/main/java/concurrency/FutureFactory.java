package concurrency;

import java.util.function.Consumer;

import futures.PendingResult;

/** Makes pending results. */
public final class FutureFactory {
    private FutureFactory() {}

    /** A new pending result that the resolver is handed to complete. */
    public static PendingResult fromResolver(Consumer<PendingResult> resolver) {
        PendingResult result = new PendingResult();
        resolver.accept(result);
        return result;
    }
}
