package urlmessages;

import java.util.Map;

/** How a url opens in the app: the headers sent with it and the WebView's flags. */
public final class WebViewSettings {
    public Map headers;
    public boolean enableJavaScript;
    public boolean enableDomStorage;
}
