/*
 * Moves a page's fullscreen custom view, such as an HTML5 video, into a separate container while
 * the WebView is hidden, and reverses that when playback ends or the page leaves fullscreen.
 * onShowCustomView records the view and its callback in fields, and onHideCustomView clears them.
 * The end of playback arrives in one of two ways: through the MediaPlayer listeners when the
 * focused child is a VideoView, or through an injected page script that calls SSWebView's
 * JavaScript interface. The fullscreen callback, if set, is told about each change.
 */
package com.galmetra.control.myjsbridge.video;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.galmetra.control.myjsbridge.BridgeWebChromeClient;

public class SSWebChromeClient extends BridgeWebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public SSWebView webView;
	public ViewGroup container;
	public ToggledFullscreenCallback fullscreenCallback;
	/**
	 * customView and customViewCallback are set together in onShowCustomView and cleared together
	 * in onHideCustomView; while customView is non-null, further show requests are rejected.
	 */
	public View customView;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public boolean customViewShowing;

	/**
	 * Called with true after the custom view is attached and with false after it is removed.
	 */
	public interface ToggledFullscreenCallback {
		public void onFullscreenToggled(boolean isFullscreen);
	}

	public SSWebChromeClient(ViewGroup container, SSWebView webView) {
		this.container = container;
		this.webView = webView;
		this.customViewShowing = false;
	}

	public boolean isCustomViewShowing() {
		return customViewShowing;
	}

	/**
	 * The return value tells the caller whether anything was actually closed.
	 */
	public boolean hideCustomViewIfShowing() {
		if(customViewShowing) {
			onHideCustomView();
			return true;
		}
		return false;
	}

	/**
	 * A finished VideoView leaves fullscreen; exceptions are only logged so they do not propagate
	 * into the player callback.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			onHideCustomView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning false makes MediaPlayer go on to call onCompletion, so a playback error also
	 * closes the fullscreen view.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onHideCustomView() {
		try {
			super.onHideCustomView();
			// When nothing is shown, only super runs, so repeated hide calls after teardown change
			// nothing.
			if(customView == null || webView == null || container == null) {
				return;
			}
			webView.setVisibility(View.VISIBLE);
			if(customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
			}
			container.removeView(customView);
			container.setVisibility(View.GONE);
			customViewShowing = false;
			// Clearing these lets the next onShowCustomView be accepted.
			customView = null;
			customViewCallback = null;
			if(fullscreenCallback != null) {
				fullscreenCallback.onFullscreenToggled(false);
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * This overload ignores the orientation and forwards to the two-argument version, so both
	 * entry points share the same state handling.
	 */
	@Override
	public void onShowCustomView(View view, int requestedOrientation,
								 WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, requestedOrientation, callback);
		onShowCustomView(view, callback);
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		try {
			super.onShowCustomView(view, callback);
			// Only FrameLayout views are handled; any other view leaves all state unchanged.
			if(view instanceof FrameLayout) {
				// A second request while one view is showing is dismissed at once through its own
				// callback.
				if(customView != null) {
					callback.onCustomViewHidden();
					return;
				}
				customViewShowing = true;
				customView = view;
				customViewCallback = callback;
				View mView = ((FrameLayout) view).getFocusedChild();
				if(mView instanceof VideoView) {
					VideoView videoView = (VideoView) mView;
					videoView.setOnCompletionListener(this);
					videoView.setOnErrorListener(this);
				} else if(webView != null && webView.getSettings().getJavaScriptEnabled()) {
					if(mView instanceof SurfaceView) {
						// Hook the HTML5 video's "ended" event so the page reports completion back to the WebView
						String js = "javascript:";
						js += "var _ytrp_html5_video_last;";
						js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
						js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
						{
							js += "_ytrp_html5_video_last = _ytrp_html5_video;";
							js += "function _ytrp_html5_video_ended() {";
							{
								js += "window._VideoEnabledWebView.notifyVideoEnd();";
							}
							js += "}";
							js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
						}
						js += "}";
						// This goes through SSWebView.loadUrl, which registers the
						// _VideoEnabledWebView interface before the script runs.
						webView.loadUrl(js);
					}
				}
				container.addView(customView);
				container.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the WebView's layout size while the container
				// covers it.
				webView.setVisibility(View.INVISIBLE);
				if(fullscreenCallback != null) {
					fullscreenCallback.onFullscreenToggled(true);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFullscreenCallback(ToggledFullscreenCallback fullscreenCallback) {
		this.fullscreenCallback = fullscreenCallback;
	}

}
