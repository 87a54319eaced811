package anda.travel.passenger.common;

import anda.travel.passenger.R;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the web page screen: the layout holds a WebView with id web_view; subclasses set url,
 * call initWebView() and then loadPage().
 */
public class BaseWebActivity extends BaseActivity {

    protected WebView webView;
    protected String url;

    /** Finds the page's WebView and turns on JavaScript; links open inside it. */
    protected void initWebView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    protected void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
