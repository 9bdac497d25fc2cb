/*
 * A WebView subclass that wraps most WebView calls in try/catch and returns a fallback value
 * (false, 0 or an empty string) when the call throws. Before the first load of any kind, it
 * registers a JavaScript object named _VideoEnabledWebView. The script injected by
 * SSWebChromeClient calls that object to report the end of a video. setWebChromeClient turns
 * JavaScript on and keeps the SSWebChromeClient the object uses. Touch events are tracked to
 * report vertical drags and short presses, and overscroll is forwarded to an attached
 * pull-to-refresh view.
 */
package com.galmetra.control.myjsbridge.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmetra.widget.listview.OverscrollHelper;
import com.galmetra.widget.listview.PullToRefreshBase;

import java.util.Calendar;
import java.util.Map;

public class SSWebView extends WebView {
	/**
	 * Set only by setWebChromeClient when it is given an SSWebChromeClient; it stays null
	 * otherwise.
	 */
	public SSWebChromeClient chromeClient;
	/**
	 * When non-null, every overScrollBy call is also passed to OverscrollHelper for this view.
	 */
	public PullToRefreshBase<?> pullToRefresh;
    /**
     * Both constants are passed unchanged to OverscrollHelper.overScrollBy.
     */
    public static final int OVERSCROLL_MODE = 2;
    public static final float OVERSCROLL_RATIO = 1.5f;

	/**
	 * downX and downY are fixed at ACTION_DOWN; lastX and lastY follow ACTION_MOVE. Their
	 * difference at ACTION_UP is the drag distance.
	 */
	public float downX;
	public float downY;
	public float lastX;
	public float lastY;
	/**
	 * A press shorter than this many milliseconds between down and up triggers performClick.
	 */
	public final static int CLICK_DURATION_MS = 500;
	public long touchDownTime;
	public OnTouchScrollChangedCallback scrollChangedCallback;
	public IScrollListener scrollListener;

	public interface IScrollListener {
		void onScrollChanged(int l, int t);
	}

	public interface OnTouchScrollChangedCallback {
		void onTouchScroll(int dx, int dy);
	}

	/** Indicates if addJavascriptInterface has already been called once in this WebView */
	public boolean jsInterfaceAdded = false;

	public static SSWebChromeClient getChromeClient(SSWebView v) {
		return v.chromeClient;
	}

	/**
	 * Returns false when no SSWebChromeClient has been set.
	 */
	public boolean isCustomViewShowing() {
		if(chromeClient != null) {
			return chromeClient.isCustomViewShowing();
		}
		return false;
	}

	public SSWebView(Context context) {
		super(context);
	}

	public SSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SSWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * WebView calls interface methods on its own background thread, so the hide is posted to the
	 * main looper, where view changes are allowed.
	 */
	public class JavascriptInterface {

		@android.webkit.JavascriptInterface
		public void notifyVideoEnd() {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(SSWebView.getChromeClient(SSWebView.this) != null) {
						SSWebView.getChromeClient(SSWebView.this).onHideCustomView();
					}
				}
			});
		}

	}

	/**
	 * Runs before every load, but the flag limits registration to a single call, made before the
	 * first page starts loading.
	 */
	private void addJsInterfaceOnce() {
		if(!jsInterfaceAdded) {
			addJavascriptInterface(new JavascriptInterface(), "_VideoEnabledWebView");
			jsInterfaceAdded = true;
		}
	}

	/**
	 * The history and getter wrappers below return false, 0 or an empty string when the underlying
	 * call throws.
	 */
	@Override
	public boolean canGoBack() {
		try {
			return super.canGoBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean canGoBackOrForward(int steps) {

		try {
			return super.canGoBackOrForward(steps);
		} catch (Exception e) {

		}

		return false;
	}

	@Override
	public boolean canGoForward() {

		try {
			return super.canGoForward();
		} catch (Exception e) {

		}

		return false;
	}

	@Override
	public void clearCache(boolean includeDiskFiles) {
		try {
			super.clearCache(includeDiskFiles);
		} catch (Exception e) {

		}
	}

	@Override
	public void clearFormData() {
		try {
			super.clearFormData();
		} catch (Exception e) {

		}
	}

	@Override
	public void clearHistory() {

		try {
			super.clearHistory();
		} catch (Exception e) {

		}
	}

	@Override
	public void computeScroll() {
		try {
			super.computeScroll();
		} catch (Exception e) {

		}
	}

	/**
	 * A 0 here also makes getScrollRange return 0.
	 */
	@Override
	public int getContentHeight() {
		try {
			return super.getContentHeight();
		} catch (Exception e) {

		}
		return 0;
	}

	public OnTouchScrollChangedCallback getOnScrollChangedCallback() {
		return scrollChangedCallback;
	}

	@Override
	public int getProgress() {
		try {
			return super.getProgress();
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public String getUrl() {
		try {
			return super.getUrl();
		} catch (Exception e) {

		}
		return "";
	}

	@Override
	public void goBack() {
		try {
			super.goBack();
		} catch (Exception e) {

		}

	}

	@Override
	public void goBackOrForward(int steps) {
		try {
			super.goBackOrForward(steps);
		} catch (Exception e) {

		}
	}

	@Override
	public void goForward() {
		try {
			super.goForward();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void loadData(String pData, String mimeType, String encoding) {

		try {
			addJsInterfaceOnce();
			super.loadData(pData, mimeType, encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {

		try {
			addJsInterfaceOnce();
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
					historyUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadUrl(String url) {
		try {
			addJsInterfaceOnce();
			super.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		try {
			addJsInterfaceOnce();
			super.loadUrl(url, additionalHttpHeaders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each measure pass also requests a redraw.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		try {
			invalidate();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener!= null){
			scrollListener.onScrollChanged(l,t);
		}
	}

	/**
	 * Gesture tracking never consumes the event: it is always passed to super, and false is
	 * returned only after an exception.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				downX = ev.getX();
				downY = ev.getY();
				touchDownTime = Calendar.getInstance().getTimeInMillis();
				break;
			case MotionEvent.ACTION_UP:
				if(scrollChangedCallback != null) {
					// For example, with down at y=100 and last move at y=130, the drag is 30 > 10,
					// so the callback gets (dx, 30). With a last move at y=95, the drag is 5 and
					// nothing is reported. The values come from the last MOVE, not from the UP
					// position.
					if(Math.abs(lastY - downY) > 10) {
						float diff = lastY - downY;
						if(diff > 0) {
						}
						scrollChangedCallback.onTouchScroll((int)(lastX - downX), (int)(lastY - downY));
					}
				}
				// A short press counts as a click
				if(Calendar.getInstance().getTimeInMillis() - touchDownTime < CLICK_DURATION_MS) {
					// Timed from touchDownTime: lifting 300 ms after the down fires a click, and
					// lifting after 600 ms does not.
					super.performClick();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			}
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // super's result is returned unchanged; the pull-to-refresh forwarding is only a side
        // effect.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        if (pullToRefresh != null) {
            OverscrollHelper.overScrollBy(pullToRefresh, deltaX, scrollX, deltaY, scrollY, getScrollRange(), OVERSCROLL_MODE, OVERSCROLL_RATIO, isTouchEvent);
        }
        return returnValue;
    }

    /**
     * Scaled content height minus the visible height inside padding, floored at 0. For example,
     * content 1000 × scale 1.5 = 1500 on an 800 px view with no padding gives 700; content shorter
     * than the view gives 0.
     */
    private int getScrollRange() {
        double childHeight = Math.floor(getContentHeight() * getScale());
        int listViewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        return (int) Math.max(0.0, childHeight - listViewHeight);
    }

	@Override
	public void reload() {
		try {
			super.reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBackgroundColor(int color) {

		try {
			super.setBackgroundColor(color);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void setDownloadListener(DownloadListener listener) {

		try {
			super.setDownloadListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void setNetworkAvailable (boolean networkUp) {
        try {
            super.setNetworkAvailable(networkUp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * The callback is read in onTouchEvent at ACTION_UP.
	 */
	public void setOnScrollChangedCallback(
			final OnTouchScrollChangedCallback onTouchScrollChangedCallback) {
		this.scrollChangedCallback = onTouchScrollChangedCallback;
	}

	public void setOnScrollListener(
			final IScrollListener listener) {
		this.scrollListener = listener;
	}


	public void setPullToRefreshBase(PullToRefreshBase<?> base) {
		this.pullToRefresh=base;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebChromeClient(WebChromeClient client) {

		try {
			// JavaScript is switched on for every client, because the video-end hook in
			// SSWebChromeClient is injected only when it is enabled.
			getSettings().setJavaScriptEnabled(true);
			// A client of another type leaves any earlier chromeClient reference in place.
			if(client instanceof SSWebChromeClient) {
				this.chromeClient = (SSWebChromeClient) client;
			}
			super.setWebChromeClient(client);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		try {
			super.setWebViewClient(client);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopLoading() {
		try {
			super.stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
