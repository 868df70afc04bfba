/*
 * Shows one product's details from the launching intent's extras: the name goes into the header
 * title, an image path joined to a base URL is loaded into the image view, and an HTML fragment is
 * rendered in the web view. Views are bound first, then the web view is configured, and only then
 * is content loaded, so the page-finished hook that resizes images is in place before the first
 * load. The header back button closes the screen.
 */
package com.qualevo.myapplication.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * @describe ：商品详情页面
 */
public class ProductDetailsActivity extends BaseActivity {

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;

    @BindView(R.id.product_image_iv)
    ImageView product_image_iv;

    @BindView(R.id.product_name_tv)
    TextView product_name_tv;

    @BindView(R.id.product_introduce_wv)
    WebView product_introduce_wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must happen before initWebView, which reads product_introduce_wv; before binding
        // that field is still null.
        ButterKnife.bind(this);
        initWebView();

        Bundle bundle = getIntent().getExtras();
        // The extras are expected to carry the keys "product_name", "product_image" and
        // "product_info"; getString returns null for any key that is absent.
        header_title_tv.setText(bundle.getString("product_name"));

        RequestOptions options = new RequestOptions();
        // The same default drawable is shown while loading and when loading fails; centerCrop
        // fills the view and crops whatever overflows.
        options.error(R.drawable.default_img).placeholder(R.drawable.default_img).centerCrop();
        Glide.with(this).load(StringUtil.IMAGE_URL + bundle.getString("product_image")).apply(options).into(product_image_iv);

        // product_info is treated as an HTML string rather than a URL; when it finishes rendering,
        // onPageFinished runs the image-sizing script.
        product_introduce_wv.loadDataWithBaseURL(null, bundle.getString("product_info"), "text/html", "UTF-8", null);
    }

        private void initWebView() {
        WebSettings settings= product_introduce_wv.getSettings();
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        product_introduce_wv.setVerticalScrollBarEnabled(false);
        product_introduce_wv.setHorizontalScrollBarEnabled(false);
        //如果访问的页面中要与Javascript交互，则将webview的javascript设置为true
        //设置JavaScript是否可以打开窗口，默认false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        product_introduce_wv.getSettings().setJavaScriptEnabled(true);
        product_introduce_wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, a script caps every img at the view's width and lets its
                // height follow, so wide images do not overflow sideways; this depends on
                // JavaScript being enabled above.
                view.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];" +
                        "img.style.maxWidth = '100%';img.style.height = 'auto';" +
                        "}" +
                        "})()");
            }
        });
    }

    @OnClick(R.id.header_back_iv)
    public void onFinish(){
        // The binding class attaches this handler to header_back_iv.
        finish();
    }

}
