package vlcplayer;

/** Finds bundled assets through the host's asset loader. */
public final class AssetLookup {
    public final assets.AssetLoader loader;

    public AssetLookup(assets.AssetLoader loader) {
        this.loader = loader;
    }
}
