/*
 * Drives WebviewActivity's page progress bar and full-screen custom views. It swaps the webview
 * for framelayout while a custom view shows and back again when it hides, requesting portrait both
 * times.
 */
package app.callback;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.normeren.fingerpy.activity.WebviewActivity;

public final class WebviewChromeClient extends WebChromeClient {
    public final WebviewActivity activity;

    public final void onHideCustomView() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.webview.setVisibility(View.VISIBLE);
        this.activity.framelayout.setVisibility(View.GONE);
        // Clearing framelayout means the next custom view is added to an empty container.
        this.activity.framelayout.removeAllViews();
        super.onHideCustomView();
    }

    public final void onProgressChanged(WebView webView, int i) {
        // At 100 the bar hides; below that it shows the value, so 40 shows the bar at 40.
        if (i == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.progressBar.setProgress(i);
        }
        super.onProgressChanged(webView, i);
    }

    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.webview.setVisibility(View.GONE);
        this.activity.framelayout.setVisibility(View.VISIBLE);
        this.activity.framelayout.addView(view);
        super.onShowCustomView(view, customViewCallback);
    }

    public WebviewChromeClient(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }
}
