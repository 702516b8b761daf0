package io.flutter.view;

import java.util.function.Function;

import messaging.Messenger;
import vlcplayer.PlayerCodec;

/**
 * One message channel: its handler gets each message decoded with the channel's codec, and its
 * reply goes back encoded.
 */
public final class MessageChannel {
    private final Messenger messenger;
    private final String name;
    private final PlayerCodec codec;

    /** The task queue is the host's choice of thread; null delivers on the host's own thread. */
    public MessageChannel(Messenger messenger, String name, PlayerCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers the handler; null unregisters the channel. */
    public void setMessageHandler(Function<Object, Object> handler) {
        messenger.setHandler(name, handler == null ? null
                : message -> codec.encode(handler.apply(codec.decode(message))));
    }
}
