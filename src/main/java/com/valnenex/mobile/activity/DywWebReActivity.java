/*
 * Builds a WebView page from the launching intent's extras: pay_url is loaded, with a Referer
 * header only for weixin_h5 with a referer_url, and bg set to alipay shows the hint. Links with
 * http or https stay in the page, and any other scheme goes to whatever app can view it. Every
 * close ends in onDestroy, which posts PAY_WEB_CLOSED to the shared pay listener.
 */
package com.valnenex.mobile.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.base.DywR;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值网页：打开支付页面(pay_url)，微信/支付宝的跳转交给对应客户端，关闭时通过支付回调通知
 */
public class DywWebReActivity extends Activity {

    /** 网页关闭，支付结果未知 */
    public static final int PAY_WEB_CLOSED = -60;

    private WebView mWebView;
    private String mOrderId;
    private String mPayChannel;
    /**
     * Non-null only when the first load carried a Referer; the else branch below clears it, so
     * later page links do not get one either.
     */
    private String mRefererUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("order_id");
        mPayChannel = intent.getStringExtra("bg");
        String payUrl = intent.getStringExtra("pay_url");
        String weixinH5 = intent.getStringExtra("weixin_h5");
        mRefererUrl = intent.getStringExtra("referer_url");
        Log.i("valnenex", "web recharge order_id : " + mOrderId + " bg : " + mPayChannel);

        setContentView(DywR.layout.dyw_web_recharge);
        findViewById(DywR.id.dyw_web_recharge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("alipay".equals(mPayChannel)) {
            findViewById(DywR.id.dyw_webview_alipay_hint).setVisibility(View.VISIBLE);
        }

        mWebView = (WebView) findViewById(DywR.id.dyw_web_recharge);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页地址在本页打开，weixin:// 、alipays:// 等交给客户端
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Loading the URL here and returning true keeps the Referer on each in-page
                    // navigation; returning false lets the WebView load it without extra headers.
                    if (mRefererUrl != null) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", mRefererUrl);
                        view.loadUrl(url, headers);
                        return true;
                    }
                    return false;
                }
                // Example: a weixin: or alipays: link is opened through ACTION_VIEW. If no app
                // handles the scheme, the link is only logged and is still consumed, so the
                // WebView does not try to load it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.i("valnenex", "no app for : " + url);
                }
                return true;
            }
        });

        // 微信H5支付需要带上referer
        if ("weixin_h5".equals(weixinH5) && mRefererUrl != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", mRefererUrl);
            mWebView.loadUrl(payUrl, headers);
        } else {
            // Clearing it here makes the override above return false for web links, so navigation
            // inside the page goes without a Referer.
            mRefererUrl = null;
            mWebView.loadUrl(payUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only at the first
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("valnenex", "web recharge closed : " + mOrderId);
        // Sent on every destroy, including after a completed payment, so the listener learns only
        // that the page closed and not the result; nothing is sent when no pay listener is
        // registered.
        if (DywCallBackListener.mOnPayProcessListener != null) {
            DywCallBackListener.mOnPayProcessListener.sendEmptyMessage(PAY_WEB_CLOSED);
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
