/*
 * Web page activity. launch puts the address in the "url" intent extra; onCreate reads it and
 * finishes at once when it is empty, otherwise it configures the WebView, installs its clients and
 * loads the page. The chrome client feeds page progress into a ValueAnimator that drives a
 * progress bar on a 0 to 1000 scale and hides the bar when loading completes. It also copies page
 * titles into the header text. The back button steps back through WebView history and reveals the
 * close button, finishing only when there is no history. m() stops and destroys the WebView and
 * clears the field.
 */
package com.cyvaza.vip.framework.browser;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.imagepicker.StringUtils;
import com.sdk.intent.IntentUtils;

import org.json.JSONObject;

/**
 * 描述：WebView浏览器
 */
public class FPBrowser extends FPBaseActivityTemplate implements View.OnClickListener {

    /**
     * Static accessor the anonymous WebChromeClient uses to reach the header TextView.
     */
    public static TextView getTitleText(FPBrowser fpBrowser) {
        return fpBrowser.titleText;
    }

    public WebView webView;
    public ImageView backButton;
    public ImageView closeButton;
    public TextView titleText;

    public ClipDrawable progressDrawable;
    public ProgressBar progressBar;
    /**
     * Holds the animation in flight, so a newer progress update can cancel it before starting
     * another.
     */
    public ValueAnimator progressAnimator;

    public String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_framework_activity_pure_web);
        setStatusBarDarkFont();
        setStatusBarColor(-1);

        webView = findViewById(R.id.web_view);
        backButton = findViewById(R.id.btn_back);
        closeButton = findViewById(R.id.btn_close);
        titleText = findViewById(R.id.title_text);
        // The title starts empty and is replaced only by non-empty page titles from
        // onReceivedTitle.
        titleText.setText("");
        // INVISIBLE rather than GONE keeps the close button's space in the layout until the first
        // back navigation shows it.
        closeButton.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The ClipDrawable reveals its colour from the left edge in proportion to the progress
        // level, so the bar fills horizontally.
        progressDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#FF4081")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar = findViewById(R.id.loading_progress);
        // A max of 1000 gives ten steps per WebView progress percent, so the animation can move
        // smoothly between reported values; for example, progress 42 maps to 420.
        progressBar.setMax(1000);
        progressBar.setProgressDrawable(progressDrawable);
        // The bar stays hidden until the first progress callback makes it visible.
        progressBar.setVisibility(View.GONE);

        // The WebView is configured before the URL check, so an empty URL still builds and
        // configures it before finish.
        this.configureWebView();
        this.setupWebViewClient();
        this.setupChromeClient();

        // The key must match the one launch writes.
        url = IntentUtils.getString("url", getIntent());

        // With no address there is nothing to show, so the activity closes and loadUrl is skipped.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }

        webView.loadUrl(url);
    }

    /**
     * Empty override; the extras passed to a are ignored.
     */
    @Override
    public void a(JSONObject extras) {

    }

    /**
     * Builds an explicit intent to this activity. If url is null or empty, the new screen closes
     * itself in onCreate.
     */
    public static void launch(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, FPBrowser.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    /**
     * Stops loading and removes child views before destroy, then nulls the field. The null check
     * means a second call does nothing beyond super.m().
     */
    @Override
    public void m() {
        super.m();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Later calls in this method replace earlier values for the same option, so the cache mode in
     * effect is LOAD_NO_CACHE and file access stays off.
     */
    private void configureWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings()
                .setDefaultTextEncodingName("utf-8");
        webView.getSettings()
                .setAllowFileAccess(false);
        webView.getSettings()
                .setAllowFileAccessFromFileURLs(false);
        webView.getSettings()
                .setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings()
                .setDatabaseEnabled(true);
        webView.getSettings()
                .setJavaScriptEnabled(true);
        webView.getSettings()
                .setBuiltInZoomControls(true);
        webView.getSettings()
                .setDisplayZoomControls(true);
        webView.getSettings()
                .setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8 MiB of app cache, kept under the application cache directory
        // computed below.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        final String appCacheDir = webView.getContext()
                .getApplicationContext()
                .getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
    }

    /**
     * Installing a WebViewClient keeps link navigation inside this WebView instead of handing it
     * to another app; both overrides only call the defaults.
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Clamping to 0..100 keeps the scaled target within the bar's 0..1000 range.
                if (newProgress < 0) {
                    newProgress = 0;
                }
                if (newProgress > 100) {
                    newProgress = 100;
                }
                // Shows the bar again after a finished load has hidden it.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Animates from the bar's current value to the scaled one; for example, from 300
                // to 650 when progress reaches 65.
                FPBrowser.updateProgress(FPBrowser.this, progressBar.getProgress(), newProgress * 10);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the header keeps its previous text.
                if (!StringUtils.isEmpty(title)) {
                    FPBrowser.getTitleText(FPBrowser.this).setText(title);
                }
            }
        });
    }

    /**
     * Any running animation is detached and cancelled first, so only the newest one writes to the
     * bar. Each run lasts 250 ms and starts from the value the bar shows at that moment.
     */
    private void animateProgress(int startIndex, int endIndex) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofInt(startIndex, endIndex);

        progressAnimator.setDuration(250);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(progress);

                // Reaching 1000 means loading is complete, so the bar is reset to 0 and hidden.
                // The next load then animates up from 0.
                if (progress >= 1000) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        progressAnimator.start();
    }

    /**
     * Static wrapper that lets the anonymous chrome client start animateProgress on this activity.
     */
    public static void updateProgress(FPBrowser fpBrowser, int startIndex, int endIndex) {
        fpBrowser.animateProgress(startIndex, endIndex);
    }

    @Override
    public void onClick(View v) {
        // Back walks WebView history when it can and reveals the close button, which then exits in
        // one tap from any depth. Without history, back closes the activity.
        if (v.getId() == R.id.btn_back) {
            if (webView.canGoBack()) {
                webView.goBack();
                closeButton.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
