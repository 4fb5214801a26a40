// Stand-in for the url_launcher Flutter plugin's in-app web view screen (the plugin is not served):
// it shows the page of the "url" extra in a WebView and closes when the "close action" broadcast
// arrives (app.broadcast.MultiEventReceiver kind 5 finishes it).
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    public static final String ACTION_CLOSE = "close action";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CLOSE.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Only the url extra is read, whereas the plugin's activity also applies its JavaScript,
        // DOM storage and header extras and keeps links inside the view.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        androidx.core.content.ContextCompat.registerReceiver(this, closeReceiver, new IntentFilter(ACTION_CLOSE), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
