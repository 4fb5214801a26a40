/*
 * WebViewClient for an article fragment that routes tapped links: web URLs open in a custom tab,
 * mailto: and tel: go to LiveChatUtil.handleUri, and everything else is left for the WebView to
 * load. Per-resource loading is overridden with an empty body.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.text.StringsKt;

import theme.ThemeUtils;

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
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            androidx.fragment.app.Fragment articleFragment = fragment;
            // ORing with 0xff000000 forces full alpha, e.g. 0x00336699 becomes 0xff336699.
            builder.setToolbarColor(ThemeUtils.getThemeColor(articleFragment.getContext()) | 0xff000000);
            CustomTabsIntent tabsIntent = builder.build();
            // Without an attached activity nothing opens, yet the link is still reported as
            // handled.
            if (articleFragment.getActivity() != null) {
                Context context = articleFragment.requireActivity();
                Uri uriParse = Uri.parse(url);
                Intent intent = tabsIntent.intent;
                intent.setData(uriParse);
                context.startActivity(intent, tabsIntent.startAnimationBundle);
            }
            return true;
        }
        // The prefix check is case-sensitive, so "MAILTO:x" falls through to the WebView.
        if (!StringsKt.startsWith(url, "mailto:", false) && !StringsKt.startsWith(url, "tel:", false)) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        LiveChatUtil.handleUri(view.getContext(), url);
        return true;
    }
}
