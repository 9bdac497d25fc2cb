/*
 * Shows an ad's landing page in a Tencent X5 WebView. onCreate sets a dark-font status bar,
 * inflates the binding, sizes the title bar and configures the WebView. It then loads the URL of
 * the AdData passed under "key_bean". The system back button, the WebView back key and the
 * title-bar left button all go through navigateBack, which steps back through page history before
 * finishing the activity. The chrome client drives the progress bar. The reported flag makes only
 * the first finished page build report parameters on a background thread.
 */
package com.daldania.ad.hive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.daldania.ad.R;
import com.daldania.ad.databinding.HiveActivityWebBinding;
import com.daldania.ad.model.AdData;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.ScreenUtils;
import com.daldania.basecommon.utils.ThreadManager;
import com.daldania.basecommon.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

public class HiveWebActivity extends Activity {

    public HiveActivityWebBinding binding;
    /**
     * Starts false and becomes true after the first onPageFinished, so later finished loads in
     * this activity skip the report block.
     */
    public boolean reported;
    /**
     * Stays null when the extra is missing or not an AdData, and then no page is loaded.
     */
    public AdData adData;

    @Override
    public void onBackPressed() {
        // Goes through navigateBack so that page history is unwound before the activity closes.
        navigateBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        binding = DataBindingUtil.setContentView(this, R.layout.hive_activity_web);
        binding.llTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack();
            }
        });
        reported = false;
        // Must run after setContentView, because it reads views from the binding.
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each teardown stage has its own try block, so an exception in destroy does not stop the
        // view from being detached below.
        try{
            if (binding.webView!=null){
                binding.webView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        try{
            if (binding.webView!=null){
                binding.webView.setVisibility(View.GONE);
                binding.webView.clearHistory();
                binding.webView.removeAllViews();
                ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initWebView(){

        // The cast requires relTitlebar to sit inside a LinearLayout; otherwise onCreate throws.
        // The top margin of status-bar height keeps the bar below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.relTitlebar.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(this,48.0F);
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        binding.relTitlebar.setLayoutParams(layoutParams);

        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBuiltInZoomControls(false);
        // Every load goes to the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content mode exists only from API 21, hence the version guard; compatibility mode
        // lets HTTPS pages load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Consumes the key only when there is history to go back to. Otherwise it returns
                // false, so the activity's own back handling runs and reaches onBackPressed.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK &&
                        binding.webView.canGoBack()) {
                    navigateBack();
                    return true;
                }
                return false;
            }
        });
        try{
            // A wrong extra type throws ClassCastException, which is caught here, leaving adData
            // null and the page blank.
            adData = (AdData) getIntent().getSerializableExtra("key_bean");
            if (adData!=null){
                binding.webView.loadUrl(adData.url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void navigateBack(){
        if (binding.webView.canGoBack()){
            binding.webView.goBack();
        }else{
            finish();
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Shown again at every page start, because onPageFinished hides it.
            binding.progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The bar is forced to full and hidden 200 ms later, so it briefly shows as complete
            // even if progress stopped short.
            binding.progressBar.setProgress(100);
            binding.progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }, 200);
            super.onPageFinished(webView, url);
            if (reported) {
                return;
            }
            reported=true;
            // Builds the report map on a ThreadManager worker from the ad's rid and the current
            // token uid.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> param = new HashMap<>();
                    param.put("adv_rid", adData.rid);
                    param.put("from_uid", TokenUtils.getTokenUid());
                }
            });
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation is loaded in this same WebView, and returning true stops the
            // default handling of the URL.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // newProgress runs from 0 to 100 and maps straight onto the bar.
            binding.progressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

        }

    };
}
