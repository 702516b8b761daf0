package futures;

import java.util.concurrent.CompletableFuture;

/** A result that someone completes later. */
public final class PendingResult extends CompletableFuture<Object> {
}
