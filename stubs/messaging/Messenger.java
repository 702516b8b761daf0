package messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the host program's message bus, which the host hands to the plug-in. It keeps one
 * handler per channel name and delivers an encoded message to it, returning the encoded reply.
 */
public class Messenger {
    private final Map<String, Function<byte[], byte[]>> handlers = new HashMap<>();

    /** Registers the handler of a channel; null unregisters it. */
    public void setHandler(String channel, Function<byte[], byte[]> handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers a message; the reply is null when no handler is registered on the channel. */
    public byte[] send(String channel, byte[] message) {
        Function<byte[], byte[]> handler = handlers.get(channel);
        return handler == null ? null : handler.apply(message);
    }
}
