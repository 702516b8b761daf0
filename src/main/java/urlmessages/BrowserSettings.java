package urlmessages;

/** How a url opens in a custom tab. */
public final class BrowserSettings {
    public boolean showTitle;
}
