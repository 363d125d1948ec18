// Stand-in for the library AgentWeb (com.just.agentweb): the WebViewClient that callers extend; it drives the
// progress indicator, shows the error page for a failed main frame and opens non-web links as configured.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Moves the AgentWeb's bar, shows its error view when the main frame fails, and hands non-web
 * schemes to other apps as configured.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (agentWeb != null) agentWeb.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (agentWeb != null) agentWeb.onPageFinished();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request.isForMainFrame()) agentWeb.showErrorPage();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("javascript") || agentWeb == null) {
            return false;
        }
        DefaultWebClient.OpenOtherPageWays ways = agentWeb.openOtherPageWays;
        if (ways == DefaultWebClient.OpenOtherPageWays.DISALLOW) return agentWeb.interceptUnknownUrl;
        // Links such as intent: ones become the data of a plain VIEW intent here, while the
        // library parses them with Intent.parseUri.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Runnable open = () -> {
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no app for this link
            }
        };
        if (ways == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(uri.toString())
                    .setPositiveButton(android.R.string.ok, (d, w) -> open.run())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            open.run();
        }
        return true;
    }
}
