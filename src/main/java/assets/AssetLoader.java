package assets;

/** The host's asset loader, handed in when the plug-in is attached. */
public interface AssetLoader {
    /** The key under which the host bundles the asset at this path. */
    String lookupKey(String path);
}
