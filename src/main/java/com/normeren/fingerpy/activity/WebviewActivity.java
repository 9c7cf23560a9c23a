/*
 * In-app browser. The static start method packs a url and a title into the Intent extras. onCreate
 * reads them back, turns on JavaScript and DOM storage, and installs UrlOverrideWebViewClient and
 * WebviewChromeClient, the latter given this activity. Back, from the system or from ivBack, first
 * walks the page history and only then leaves the screen. The WebView is destroyed in onDestroy.
 */
package com.normeren.fingerpy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;

import app.callback.UrlOverrideWebViewClient;
import app.callback.WebviewChromeClient;

/** In-app browser: opens url under title; full-screen video goes into framelayout. */
public class WebviewActivity extends BaseActivity {
    public WebView webview;
    public FrameLayout framelayout;
    public ProgressBar progressBar;
    public TextView tvTitle;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webview = findViewById(R.id.webview);
        framelayout = findViewById(R.id.framelayout);
        progressBar = findViewById(R.id.progressBar);
        tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title rather than "null".
        tvTitle.setText(title == null ? "" : title);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new UrlOverrideWebViewClient());
        webview.setWebChromeClient(new WebviewChromeClient(this));
        // Without a url extra, nothing is loaded and the page stays blank.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before onCreate has set webview.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            // destroy frees the WebView's resources, and webview is not used after this call.
            webview.destroy();
        }
        super.onDestroy();
    }
}
