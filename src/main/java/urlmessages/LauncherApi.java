package urlmessages;

/** The URL launcher's calls that the host implements. */
public interface LauncherApi {
    boolean openUrlInApp(String url, boolean includeTitle, WebViewSettings webViewOptions,
            BrowserSettings browserOptions);

    boolean supportsCustomTabs();
}
