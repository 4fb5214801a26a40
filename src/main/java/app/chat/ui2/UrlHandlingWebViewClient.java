package app.chat.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zoho.livechat.android.utils.LiveChatUtil;

import hb.ThemeUtils;

public final class UrlHandlingWebViewClient extends WebViewClient {
    public final ArticleFragment fragment;

    public UrlHandlingWebViewClient(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            // Web links open in a custom tab whose toolbar uses the opaque theme colour
            r.k builder = new r.k();
            androidx.fragment.app.y_2 articleFragment = fragment;
            builder.b.M = Integer.valueOf(ThemeUtils.getThemeColor(articleFragment.i()) | 0xff000000);
            r.l tabsIntent = builder.a();
            // With no host activity the link is still consumed, so the web view never loads it
            // itself.
            if (articleFragment.g() != null) {
                Context context = articleFragment.Q();
                Uri uriParse = Uri.parse(url);
                // The tabs intent is reused with this link as its data and launched with the
                // options bundle it carries.
                Intent intent = tabsIntent.a;
                intent.setData(uriParse);
                context.startActivity(intent, tabsIntent.b);
            }
            return true;
        }
        // Any other scheme returns false so the web view loads it normally.
        if (!uc.l.V(url, "mailto:") && !uc.l.V(url, "tel:")) {
            return false;
        }
        // Mail and phone links are handed to the library helper and never load inside the web
        // view.
        LiveChatUtil.handleUri(view.getContext(), url);
        return true;
    }
}
