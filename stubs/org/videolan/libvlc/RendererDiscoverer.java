package org.videolan.libvlc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the native engine's renderer discovery. It searches no network: a discoverer
 * reports the renderers that its caller has announced for its service name.
 */
public class RendererDiscoverer {
    /** The announced renderers, by service name. */
    public static final LinkedHashMap<String, List<RendererItem>> ANNOUNCED = new LinkedHashMap<>();

    public final String service;
    public boolean running;
    public boolean released;

    public RendererDiscoverer(LibVLC libVlc, String service) {
        this.service = service;
    }

    /** The names of the discovery services. */
    public static ArrayList<String> list(LibVLC libVlc) {
        return new ArrayList<>(ANNOUNCED.keySet());
    }

    /** Starts discovery, telling the listener each renderer of this service. */
    public void start(Consumer<RendererItem> listener) {
        running = true;
        ANNOUNCED.getOrDefault(service, List.of()).forEach(listener);
    }

    public void stop() {
        running = false;
    }

    public void release() {
        released = true;
    }
}
