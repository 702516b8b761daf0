/*
 * Tests how VlcPlayerHost opens a web address inside the app and how it decides whether custom
 * tabs are available, using Robolectric. The open helper builds the settings, requires
 * openUrlInApp to succeed, and returns the intent that the activity then started. A titled request
 * with a Content-Type header becomes a custom-tab VIEW intent that carries the header in a bundle.
 * An untitled request, or one with an Authorization header, starts WebViewActivity, which passes
 * the URL, headers and JavaScript setting on to its WebView.
 */
package app.vlc.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.flutter.plugins.urllauncher.WebViewActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import urlmessages.BrowserSettings;
import urlmessages.MissingActivityException;
import urlmessages.WebViewSettings;

@RunWith(RobolectricTestRunner.class)
public class UrlLauncherTest {
    /**
     * Built through its whole lifecycle so that it can start activities; JUnit makes a new
     * instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The assertTrue makes a failed launch fail the test before the intent is read;
     * getNextStartedActivity removes the intent it returns, so two calls in one test each see
     * their own launch.
     */
    private Intent open(Activity activity, boolean includeTitle, String header) {
        WebViewSettings webView = new WebViewSettings();
        webView.headers = Map.of(header, "v");
        webView.enableJavaScript = true;
        BrowserSettings browser = new BrowserSettings();
        browser.showTitle = true;
        assertTrue(new VlcPlayerHost(activity, null, activity).openUrlInApp("https://example.com", includeTitle,
                webView, browser));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTitledUrlWithAllowedHeadersOpensInACustomTab() {
        Intent intent = open(activity, true, "Content-Type");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com"), intent.getData());
        assertEquals(1, intent.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
        assertEquals("v", intent.getBundleExtra("com.android.browser.headers").getString("Content-Type"));
    }

    @Test
    public void otherHeadersOrNoTitleOpenTheWebViewScreen() {
        assertEquals(WebViewActivity.class.getName(), open(activity, false, "Accept").getComponent().getClassName());
        Intent intent = open(activity, true, "Authorization");
        // The screen is built from the captured intent, so it reads the extras just as a real
        // launch would.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.com", shadow.getLastLoadedUrl());
        assertEquals(Map.of("Authorization", "v"), shadow.getLastAdditionalHttpHeaders());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // DOM storage stays off because the settings turn on only JavaScript.
        assertFalse(webView.getSettings().getDomStorageEnabled());
    }

    @Test(expected = MissingActivityException.class)
    public void noActivityIsAnError() {
        // The expected exception comes from openUrlInApp, so the helper's assertion and the intent
        // lookup never run.
        open(null, true, "Accept");
    }

    @Test
    public void customTabsAreSupportedWhenTheDefaultBrowserOffersThem() {
        Context context = RuntimeEnvironment.getApplication();
        VlcPlayerHost launcher = new VlcPlayerHost(context, null, null);
        assertFalse(launcher.supportsCustomTabs());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        // A browser that handles http links is not enough on its own.
        assertFalse(launcher.supportsCustomTabs());
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "browser";
        // The service query is limited to the browser's package, so support needs the browser and
        // a custom-tabs service in that same package.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("browser"), service);
        assertTrue(launcher.supportsCustomTabs());
    }
}
