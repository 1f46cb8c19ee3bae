/*
 * Shows the privacy policy page at PolicyConfig.privacyPolicyUrl in a WebView with JavaScript
 * turned on, and lets PolicyWebViewClient decide which links stay inside the WebView.
 */
package app.vd.xs.backgroundchanger.Activity1;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.vd.xs.backgroundchanger.R;

import unnamed.PolicyConfig;

public class WebviewActivity extends AppCompatActivity {
    private WebView _webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        _webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = _webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        _webView.setWebViewClient(new PolicyWebViewClient());
        _webView.loadUrl(PolicyConfig.privacyPolicyUrl);
    }

    /**
     * Closes the screen at once instead of stepping back through pages the WebView has visited.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets the WebView load http and https links itself. Any other scheme
            // goes to another app through ACTION_VIEW and is not loaded here; without such an app
            // a toast says so.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            try {
                // Leaves it to the system to pick an app for the parsed link; the toast below
                // covers the case where none can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(WebviewActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        /**
         * Shows the error description the WebView passes in a short toast; the load is not
         * retried.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
        }
    }
}
