/*
 * Hosts a portrait, title-less WebView that shows a bundled HTML start page with JavaScript and
 * DOM storage enabled. Links load inside the same WebView unless their URL contains "salir", which
 * finishes the activity. Back steps through the page history, and on the first page it needs two
 * presses to exit, tracked by one flag.
 */
package com.example.yoel.normasv2023;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MainActivity extends Activity {

    private WebView nav;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this line has to come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nav=findViewById(R.id.webView);
        nav.getSettings().setJavaScriptEnabled(true);
        nav.getSettings().setDomStorageEnabled(true);
        String url="file:///android_asset/inicio.html";
        nav.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        nav.loadUrl(url);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This client replaces the one set above, so it handles every link the page follows after
        // the start load.
        nav.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView nav, String url) {
                // A link containing "salir" closes the activity
                if (url.contains("salir")) {
                    finish();
                    return false;
                } else {
                    nav.loadUrl(url);
                    // True tells WebView the app handled the URL; the explicit loadUrl above is what
                    // keeps navigation in this view.
                    return true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the activity clears any pending first press, so exiting again needs two
        // presses.
        doubleBackToExitPressedOnce = false;
    }

    @Override
    public void onBackPressed() {
        nav=findViewById(R.id.webView);
        if (nav.canGoBack()) {
            // Stepping back through history clears the flag, so leaving from the first page always
            // takes two fresh presses.
            doubleBackToExitPressedOnce=false;
            nav.goBack();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                // No timer clears this flag; only onResume or a history step does, so the next
                // press exits however much later it comes.
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this.getApplicationContext(), "Pulse de nuevo para salir", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
