/*
 * Opens a web page in a WebView below a header whose title comes from the intent's "title" extra.
 * The address comes from the "linkurl" extra, and the header's back button finishes the activity.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.util.StatusBarUtil;

public class MyWebActivity extends BaseActivity {

    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(MyWebActivity.this, false);
        StatusBarUtil.setStatusBarDarkTheme(MyWebActivity.this, false);
        header_title_fl.setBackgroundColor(getResources().getColor(R.color.home_text_click));
        String titleStr = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("linkurl");
        header_title_tv.setText(titleStr);
        WebSettings settings = webview.getSettings();
        // JavaScript is on and may open windows without a user gesture. The default WebViewClient
        // keeps followed links inside this WebView instead of handing them to another app.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        // Zoom is declared supported, but the built-in zoom mechanisms stay off.
        settings.setBuiltInZoomControls(false);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);
    }

    @OnClick(R.id.header_back_iv)
    public void setBack() {
        finish();
    }
}
