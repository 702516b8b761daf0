package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Shows the url of its intent in a WebView, with the intent's JavaScript and DOM-storage flags,
 * and loads it with the intent's headers.
 */
public final class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        Intent intent = getIntent();
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("enableJavaScript", false));
        webView.getSettings().setDomStorageEnabled(intent.getBooleanExtra("enableDomStorage", false));
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        Bundle headerBundle = intent.getBundleExtra("com.android.browser.headers");
        HashMap<String, String> headers = new HashMap<>();
        for (String name : headerBundle.keySet()) {
            headers.put(name, headerBundle.getString(name));
        }
        webView.loadUrl(intent.getStringExtra("url"), headers);
    }
}
