/*
 * Shows a page in a WebView whose URL and title come from a WebNavAction passed as the
 * serializable extra key_bean. onCreate runs the base data-binding setup and then initWebView,
 * which reads the extra, builds the title bar model, configures the WebView and starts loading.
 * The client callbacks drive the progress bar and refresh the title bar after each page. Back
 * presses step through WebView history before finishing. Page type 300 gets a fixed title wherever
 * the title is set.
 */
package com.daldania.victory.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.daldania.ad.network.ResponseHelper;
import com.daldania.victory.R;
import com.daldania.victory.databinding.ActivityWebBinding;
import com.daldania.victory.model.TitlebarModel;
import com.daldania.victory.model.WebNavAction;

/**
 * H5跳转界面
 */
public class WebActivity extends DataBindingActivity<ActivityWebBinding> {
  /**
   * Copied from navAction in initWebView and loaded by loadUrl.
   */
  public String url;
  public WebNavAction navAction;
  /**
   * btn_back always closes the activity; any other view using this listener steps back through
   * goBack, which finishes only when there is no history.
   */
  public View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.btn_back) {
        finish();
      } else {
        goBack();
      }
    }
  };

  public WebViewClient webViewClient = new WebViewClient() {

    @Override
    public void onPageFinished(WebView view, String url) {
      //设置进度条
      binding.progressBar.setProgress(100);
      // Progress is forced to 100 and the bar is hidden 200 ms later, so the full bar shows
      // briefly before it disappears.
      binding.progressBar.postDelayed(new Runnable() {
        @Override
        public void run() {
          binding.progressBar.setVisibility(View.GONE);
        }
      }, 200);

      super.onPageFinished(view, url);
      String title = binding.webView.getTitle();
      TitlebarModel titlebarModel = binding.titlebarLayout.getTitlebarModel();
      // The page title is used only when it is non-empty and does not contain http, so a title
      // that looks like a URL leaves the existing title in place.
      if (!TextUtils.isEmpty(title) && !title.contains("http")) {
        titlebarModel.title = title;
      }

      // Page type 300 always overrides whatever title the page supplied.
      if (navAction.pageType == 300) {
        titlebarModel.title = "七日天气预报";
      }

      // At the first page of history the shadow is cleared; goBack turns it on again while there
      // is history to go back to.
      if (!binding.webView.canGoBack()) {
        titlebarModel.showShadow = false;
      }
      binding.titlebarLayout.setTitlebar(titlebarModel);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      binding.progressBar.setVisibility(View.VISIBLE);
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    //证书校验失败时取消加载
    @Override
    public void onReceivedSslError(WebView webView,
        SslErrorHandler sslErrorHandler,
        SslError sslError) {
      sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // Every link loads in this same WebView; returning true marks the navigation as handled
      // here.
      webView.loadUrl(url);
      return true;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
        WebResourceError webResourceError) {
      super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
      super.onLoadResource(webView, url);
    }
  };

  public WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      binding.progressBar.setProgress(newProgress);
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
      super.onReceivedTitle(webView, title);
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_web;
  }

  public void initWebView() {
    // Requires the launching intent to carry a WebNavAction under key_bean. navAction is read
    // later by onPageFinished and goBack, so it must be set before any page loads.
    navAction = (WebNavAction) getIntent().getExtras().getSerializable("key_bean");
    binding.setModel(new TitlebarModel(navAction.title));
    // For page type 300 the model set just above is replaced by one with the fixed title, a dark
    // back icon and color #333333, and the bar background is set to white.
    if (navAction.pageType == 300) {
      TitlebarModel model = new TitlebarModel("七日天气预报");
      model.iconRes = R.drawable.common_icon_title_back_black;
      model.backgroundColor = Color.parseColor("#333333");
      binding.setModel(model);
      binding.titlebarLayout.setBackgroundColor(Color.WHITE);
    }
    url = navAction.url;
    binding.setListener(clickListener);
    binding.webView.setVerticalScrollBarEnabled(false);
    binding.webView.setHorizontalScrollBarEnabled(false);
    WebSettings webSetting = binding.webView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    webSetting.setSupportZoom(true);
    webSetting.setAllowFileAccess(true);
    webSetting.setUseWideViewPort(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    webSetting.setBlockNetworkImage(false);
    webSetting.setBuiltInZoomControls(false);
    webSetting.setDomStorageEnabled(true);//设置适应Html5 重点是这个设置
    webSetting.setAppCacheEnabled(false);
    webSetting.setCacheMode(2);//不使用缓存

    // setMixedContentMode exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //混合内容采用兼容模式
      webSetting.setMixedContentMode(2);
    }

    //设置滚动条样式
    binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    binding.webView.setWebViewClient(webViewClient);
    binding.webView.setWebChromeClient(webChromeClient);

    // A back key-down goes back in history when there is any. Otherwise it returns false, so the
    // activity handles the key as usual.
    binding.webView.setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
              goBack();
              return true;
            }
          }
        }
        return false;
      }
    });

    // Loading starts only after both clients are attached, so the first page already updates the
    // progress bar and the title.
    loadUrl();
  }

  public void loadUrl() {
    binding.webView.loadUrl(url);
  }

  @JavascriptInterface
  public void toActivity(String value) {
  }

  /**
   * The WebView calls JavascriptInterface methods on a background thread, so the toast is posted
   * to the view's thread. Any exception from showing it is caught and printed.
   */
  @JavascriptInterface
  public void doError(final int code, final String description) {
    binding.webView.post(new Runnable() {
      @Override
      public void run() {
        try {
          ResponseHelper.showErrorToast(code, description);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initWebView needs binding, which super.onCreate sets, so it must follow the super call.
    initWebView();
  }

  /**
   * When there is history, it shows the shadow again and restores the type-300 title before
   * stepping back; with no history it finishes the activity.
   */
  private void goBack() {
    if (binding.webView.canGoBack()) {
      TitlebarModel titlebarModel = binding.titlebarLayout.getTitlebarModel();
      titlebarModel.showShadow = true;
      if (navAction.pageType == 300) {
        titlebarModel.title = "七日天气预报";
      }
      binding.titlebarLayout.setTitlebar(titlebarModel);
      binding.webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Destroying and detaching the WebView are in separate try blocks, so a failure in one still
    // lets the other run. The detach step hides the view, clears its history and children, and
    // removes it from its parent.
    try {
      if (binding.webView != null) {
        binding.webView.destroy();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (binding.webView != null) {
        binding.webView.setVisibility(View.GONE);
        binding.webView.clearHistory();
        binding.webView.removeAllViews();
        ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
