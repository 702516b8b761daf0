package org.videolan.libvlc;

/** Stand-in for a renderer that the native engine's discovery found. */
public class RendererItem {
    public final String name;
    public final String displayName;

    public RendererItem(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
